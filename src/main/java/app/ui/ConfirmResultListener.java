package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.melrinex.ui.CheckConfirmActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles the confirm screen's activity result, and reports task failures with a toast.
 */
public final class ConfirmResultListener implements androidx.activity.result.b_2, OnFailureListener {
    public final CheckConfirmActivity activity;

    public ConfirmResultListener(CheckConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(final Object o) {
        final androidx.activity.result.a_2 result = (androidx.activity.result.a_2)o;
        final int default_CODE = CheckConfirmActivity.DEFAULT_CODE;
        // -1 is Activity.RESULT_OK. Success is passed on to the caller and the screen closes.
        if (result.a == -1) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
        else {
            // Any other result re-enables both buttons so the user can try again. Each button
            // throws if it was never set.
            final View btnConfirm = this.activity.btnConfirm;
            if (btnConfirm == null) {
                b4.h.i("btnConfirm");
                throw null;
            }
            btnConfirm.setEnabled(true);
            final View btnCancel = this.activity.btnCancel;
            if (btnCancel == null) {
                b4.h.i("btnCancel");
                throw null;
            }
            btnCancel.setEnabled(true);
        }
    }

    @Override
    public void onFailure(final Exception ex) {
        final int default_CODE = CheckConfirmActivity.DEFAULT_CODE;
        b4.h.e((Object)ex, "it");
        // Failure shows a message only and does not change the buttons.
        Toast.makeText((Context)this.activity, (CharSequence)this.activity.getString(2131755201), 0).show();
    }
}
