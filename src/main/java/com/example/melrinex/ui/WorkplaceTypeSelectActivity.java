package com.example.melrinex.ui;

import listeners.ScreenActionClickListener;

import values.LazyValue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.d;
import androidx.activity.v_2;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.WorkerProfileDao;

import coroutines.CoroutineLauncher;

import app.ui.PaddedContentActivity;
import app.ui.WorkplaceTypeClickListener;

import lazyinit.LazyInit;

public final class WorkplaceTypeSelectActivity extends PaddedContentActivity {
    /**
     * Computed lazily on the first getValue; proceedToMain reads it.
     */
    public final LazyValue setupCompleted;

    public WorkplaceTypeSelectActivity() {
        super();
        this.setupCompleted = LazyInit.create(new d(this, 11));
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
        ProgressBar progressBar = findViewById(R.id.workplace_progress_bar);

        // Registered with this activity as owner, so the callback is removed automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new v_2(this, 2));


        // Lifecycle-scoped, so it is cancelled on destroy.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new androidx.room.d(dao, this, rbFivedays, rbShift, rbFreelancer, null), 3);

        btnSave.setOnClickListener(new WorkplaceTypeClickListener(typeGroup, this, btnSave, btnSkip, dao, progressBar));

        btnSkip.setOnClickListener(new ScreenActionClickListener(this, 6));
    }

    // 조건에 따라 메인 화면을 새 작업으로 연 뒤 현재 화면을 닫습니다.
    public final void proceedToMain() {
        // Unboxed here, so the lazy value must yield a non-null Boolean.
        boolean shouldOpenHome = (Boolean) this.setupCompleted.getValue();
        if (shouldOpenHome) {
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: the task is cleared, so Back from
            // the main screen cannot return to setup screens.
            intent.addFlags(268468224);
            startActivity(intent);
        }
        // Runs in both branches; when main is not opened, the user returns to the screen beneath.
        finish();
    }
}
