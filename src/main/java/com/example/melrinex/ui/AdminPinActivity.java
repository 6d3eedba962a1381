/*
 * Sets up the admin PIN screen. It loads the layout, gets the admin-auth DAO from the app
 * database, finds the title, subtitle, two PIN fields and the confirm button, and hands all of
 * them with this activity to one coroutine on the lifecycle scope. Everything the screen shows or
 * does after this point runs inside that coroutine.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.R;
import com.example.melrinex.data.AdminAuthDao;
import com.example.melrinex.data.AppDatabase;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.AdminPinSetupContinuation;
import app.ui.PaddedContentActivity;

public final class AdminPinActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_pin);
        // AppDatabase.Companion.getDatabase is given this activity as its context, and the DAO
        // comes from the database it returns.
        AdminAuthDao adminAuthDao = AppDatabase.Companion.getDatabase(this).getAdminAuthDao();
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        TextView messageView = (TextView) findViewById(R.id.tvSubtitle);
        EditText pinInput = (EditText) findViewById(R.id.etPin);
        EditText pinConfirmInput = (EditText) findViewById(R.id.etPinConfirm);
        Button actionButton = (Button) findViewById(R.id.btnConfirm);
        // The lifecycle scope runs on the main thread and is cancelled when the activity is
        // destroyed. That lets the coroutine touch the views passed in, and it stops once the
        // screen is gone.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdminPinSetupContinuation(adminAuthDao, this, titleView, messageView, pinInput, pinConfirmInput, actionButton, null));
    }
}
