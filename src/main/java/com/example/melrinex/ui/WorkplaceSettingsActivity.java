/*
 * Edits workplace settings: a workplace type chosen from three radio buttons and a list of named
 * shifts with start times. onCreate gets the worker profile and shift DAOs and hands the radio
 * buttons to a lifecycle coroutine. It also wires the add-shift and save buttons to
 * WorkplaceClickListener modes 0 and 1. addShiftRow inflates one editable row at a time, keeping
 * shiftRows and the container's children in step, in the order they were added.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.PaddedContentActivity;
import app.ui.SettingsClickListener;
import app.ui.ShiftRow;
import app.ui.WorkplaceClickListener;

import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.ShiftDao;
import com.example.melrinex.data.WorkerProfileDao;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

public final class WorkplaceSettingsActivity extends PaddedContentActivity {

    /**
     * This and the other view and DAO fields are assigned in onCreate, so they are null before it
     * runs.
     */
    public WorkerProfileDao workerProfileDao;
    public ShiftDao shiftDao;
    public RadioGroup typeGroup;
    public LinearLayout shiftsContainer;
    /**
     * Holds one ShiftRow per row added to shiftsContainer, in display order.
     */
    public final ArrayList shiftRows;

    public WorkplaceSettingsActivity() {
        super();
        this.shiftRows = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workplace_settings);

        AppDatabase db = AppDatabase.Companion.getDatabase(this);
        this.workerProfileDao = db.getWorkerProfileDao();
        this.shiftDao = db.getShiftDao();
        this.typeGroup = (RadioGroup) findViewById(R.id.rg_workplace_type);

        RadioButton rbFivedays = (RadioButton) findViewById(R.id.rb_fivedays);
        RadioButton rbShift = (RadioButton) findViewById(R.id.rb_shift);
        RadioButton rbFreelancer = (RadioButton) findViewById(R.id.rb_freelancer);

        this.shiftsContainer = (LinearLayout) findViewById(R.id.ll_shifts);
        TextView backButton = (TextView) findViewById(R.id.tv_backButton);
        Button saveButton = (Button) findViewById(R.id.btn_save_settings);

        // Closes the screen without saving anything.
        backButton.setOnClickListener(v -> finish());
        findViewById(R.id.btn_add_shift).setOnClickListener(new WorkplaceClickListener(this, 0));

        // Runs in the lifecycle scope and is cancelled on destroy. It is launched after the DAOs
        // are assigned, since it receives the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.coroutines.CoroutineActionContinuation(this, rbFivedays, rbShift, rbFreelancer, null, 6));


        saveButton.setOnClickListener(new WorkplaceClickListener(this, 1));
    }

    /**
     * Must run after onCreate, because it relies on shiftsContainer being set.
     */
    public final void addShiftRow(String name, String startTime) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout shiftsContainer = this.shiftsContainer;

        // Inflating without attaching returns the row itself, which is added to the container once
        // at the end.
        View inflatedView = inflater.inflate(R.layout.item_shift_row, shiftsContainer, false);

        EditText etShiftName = (EditText) inflatedView.findViewById(R.id.et_shift_name);
        TextView tvShiftStart = (TextView) inflatedView.findViewById(R.id.tv_shift_start);
        TextView btnDelete = (TextView) inflatedView.findViewById(R.id.btn_delete_shift);
        etShiftName.setText(name);
        tvShiftStart.setText(startTime);

        // The row keeps both views and also receives the initial start time text.
        ShiftRow row = new ShiftRow(etShiftName, tvShiftStart, startTime);

        // The start-time listener receives the row and its text view.
        tvShiftStart.setOnClickListener(new SettingsClickListener(row, this, tvShiftStart, 2));
        // The delete listener receives both the inflated view and the row, so it has access to the
        // container entry and the list entry alike.
        btnDelete.setOnClickListener(new SettingsClickListener(this, inflatedView, row, 3));

        // The list entry is added before the view, so both collections grow together.
        this.shiftRows.add(row);
        this.shiftsContainer.addView(inflatedView);
    }
}
