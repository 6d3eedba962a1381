/*
 * Shows a phone-number field and a send-code button. The button's SettingsClickListener gets the
 * field, this activity, the button itself and the int 1.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.melrinex.R;

import app.ui.PaddedContentActivity;
import app.ui.SettingsClickListener;

public final class PhoneInputActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_input);
        final EditText phoneInput = (EditText)this.findViewById(R.id.etPhone);
        // A missing button ID makes the next line throw, because sendCodeButton is then null.
        final View sendCodeButton = (Button)this.findViewById(R.id.btnSendCode);
        // The button is passed to its own listener, so the listener can act on it when clicked.
        sendCodeButton.setOnClickListener(new SettingsClickListener(phoneInput, this, sendCodeButton, 1));
    }
}
