package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.Button;

import com.example.melrinex.R;

import app.actions.ActivityActionListener;
import app.ui.AdminAccess;
import app.ui.PaddedContentActivity;

public final class AdminMenuActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When AdminAccess.unlocked is false the activity closes before any layout is set, so the
        // button is never looked up.
        if (!AdminAccess.unlocked) {
            finish();
            return;
        }
        setContentView(R.layout.activity_admin_menu);
        ((Button) findViewById(R.id.btnWorkplaceSettings)).setOnClickListener(new ActivityActionListener(this, 4));
    }
}
