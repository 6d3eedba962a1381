/*
 * Lets the user view, change, clear and save a contract start time backed by the worker-profile
 * DAO. onCreate binds the DAO and views, labels the three buttons, and launches a coroutine on the
 * lifecycle scope with this activity. It then attaches one ContractStartTimeClickListener per
 * button, told apart by the ints 0, 1 and 2. contractStartText is the shared value that
 * refreshCurrentValue renders.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.WorkerProfileDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.coroutines.ClockCoroutineLambda;
import app.ui.ContractStartTimeClickListener;
import app.ui.PaddedContentActivity;

public final class ContractStartTimeSettingsActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;
    public TextView tvCurrentValue;
    public WorkerProfileDao workerProfileDao;
    /**
     * Starts null, and null is shown as the "not set" text.
     */
    public String contractStartText;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contract_start_time_settings);
        // Assigned before the coroutine and the listeners are created, so both find the DAO set.
        this.workerProfileDao = AppDatabase.Companion.getDatabase(this).getWorkerProfileDao();
        ((TextView)this.findViewById(R.id.tvContractStartTitle)).setText(this.getString(R.string.contract_start_title));
        ((TextView)this.findViewById(R.id.tvContractStartDescription)).setText(this.getString(R.string.contract_start_description));
        this.tvCurrentValue = (TextView)this.findViewById(R.id.tvContractStartValue);
        final Button changeButton = (Button)this.findViewById(R.id.btnChangeContractStart);
        final Button clearButton = (Button)this.findViewById(R.id.btnClearContractStart);
        final Button saveButton = (Button)this.findViewById(R.id.btnSubmitContractStart);
        changeButton.setText(this.getString(R.string.contract_start_pick));
        clearButton.setText(this.getString(R.string.contract_start_clear));
        saveButton.setText(this.getString(R.string.contract_start_save));
        // The coroutine gets this activity, so it can reach the DAO, contractStartText and
        // refreshCurrentValue through it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClockCoroutineLambda(this, null, 6));
        changeButton.setOnClickListener(new ContractStartTimeClickListener(this, 0));
        clearButton.setOnClickListener(new ContractStartTimeClickListener(this, 1));
        saveButton.setOnClickListener(new ContractStartTimeClickListener(this, 2));
    }

    /**
     * Must run after onCreate has set tvCurrentValue, or it throws
     * UninitializedPropertyAccessException. Call it after every change to contractStartText,
     * because the text view is not updated on its own.
     */
    public final void refreshCurrentValue() {
        TextView currentValueView = this.tvCurrentValue;
        if (currentValueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCurrentValue");
            throw null;
        }
        String contractTime = this.contractStartText;
        // A null value shows the localized "not set" string in place of an empty label.
        if (contractTime == null) {
            contractTime = this.getString(R.string.contract_start_not_set);
            Intrinsics.checkNotNullExpressionValue(contractTime, "getString(...)");
        }
        currentValueView.setText(contractTime);
    }
}
