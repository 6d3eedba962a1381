package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.Button;

import com.bumptech.glide.c_2;
import com.example.melrinex.R;

import app.actions.ActivityActionListener;
import app.ui.PaddedContentActivity;

public final class AdminMenuActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When c_2.a is false the activity closes before any layout is set, so the button is never
        // looked up.
        if (!c_2.a) {
            finish();
            return;
        }
        setContentView(R.layout.activity_admin_menu);
        ((Button) findViewById(R.id.btnWorkplaceSettings)).setOnClickListener(new ActivityActionListener(this, 4));
    }
}
