package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.Button;

import com.bumptech.glide.c_2;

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
        setContentView(2131427356);
        ((Button) findViewById(2131230859)).setOnClickListener(new ActivityActionListener(this, 4));
    }
}
