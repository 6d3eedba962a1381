/*
 * Lets the user pick a workplace type from three radio buttons. onCreate starts
 * WorkplaceTypePreselectTask with the DAO and the buttons, and gives the save listener the group,
 * both buttons, the DAO and the progress bar. Back presses go through proceedToMain. That method
 * opens the main screen as a fresh task only when the screen was started with the
 * "extra_is_initial_setup" flag, then closes this screen in every case.
 */
package com.example.melrinex.ui;

import listeners.ScreenActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.WorkerProfileDao;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.PaddedContentActivity;
import app.ui.WorkplaceTypeClickListener;
import app.ui.WorkplaceTypePreselectTask;

public final class WorkplaceTypeSelectActivity extends PaddedContentActivity {
    /**
     * Holds the "extra_is_initial_setup" intent value, defaulting to false. It is lazy because
     * getIntent() is not available while the constructor runs, so the value is first read when
     * proceedToMain asks for it.
     */
    public final Lazy setupCompleted;

    public WorkplaceTypeSelectActivity() {
        super();
        this.setupCompleted = LazyKt.lazy(() -> getIntent().getBooleanExtra("extra_is_initial_setup", false));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workplace_type_select);

        AppDatabase db = AppDatabase.Companion.getDatabase(this);
        WorkerProfileDao dao = db.getWorkerProfileDao();

        RadioGroup typeGroup = (RadioGroup) findViewById(R.id.rg_workplace_select);
        RadioButton rbFivedays = (RadioButton) findViewById(R.id.rb_select_fivedays);
        RadioButton rbShift = (RadioButton) findViewById(R.id.rb_select_shift);
        RadioButton rbFreelancer = (RadioButton) findViewById(R.id.rb_select_freelancer);
        Button btnSave = (Button) findViewById(R.id.btn_save_workplace);
        Button btnSkip = (Button) findViewById(R.id.btn_skip_workplace);
        // Handed to the save listener along with both buttons.
        ProgressBar progressBar = findViewById(R.id.workplace_progress_bar);

        // Tied to this activity's lifecycle and enabled from the start, so Back runs proceedToMain
        // instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                proceedToMain();
            }
        });


        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkplaceTypePreselectTask(dao, rbFivedays, rbShift, rbFreelancer));

        btnSave.setOnClickListener(new WorkplaceTypeClickListener(typeGroup, this, btnSave, btnSkip, dao, progressBar));

        // The skip button uses ScreenActionClickListener with mode 6.
        btnSkip.setOnClickListener(new ScreenActionClickListener(this, 6));
    }

    // 조건에 따라 메인 화면을 새 작업으로 연 뒤 현재 화면을 닫습니다.
    public final void proceedToMain() {
        boolean shouldOpenHome = (Boolean) this.setupCompleted.getValue();
        // When the flag is false, no new screen is started, and finishing simply returns to the
        // previous screen.
        if (shouldOpenHome) {
            Intent intent = new Intent(this, MainActivity.class);
            // The task is cleared, so Back from the main screen cannot return to setup screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs in both cases so this screen never stays on the back stack.
        finish();
    }
}
