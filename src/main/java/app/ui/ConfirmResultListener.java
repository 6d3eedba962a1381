/*
 * Reacts to two outcomes on the check-confirm screen: the result of a launched activity, and a
 * failed location task. An OK result closes the screen with RESULT_OK. Any other result code
 * re-enables the confirm and cancel buttons so the user can try again. A failure shows a toast and
 * ends the location refresh through the static endRefresh, which takes the activity as a
 * parameter.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.melrinex.R;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmResultListener implements ActivityResultCallback<ActivityResult>, OnFailureListener {
    public final CheckConfirmActivity activity;

    public ConfirmResultListener(CheckConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(final ActivityResult result) {
        // Success is passed on to the caller and the screen closes.
        if (result.getResultCode() == Activity.RESULT_OK) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
        else {
            // Reading a button that was never set throws an exception naming the property, so the
            // throw null after it is never reached.
            final View btnConfirm = this.activity.btnConfirm;
            if (btnConfirm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }
            btnConfirm.setEnabled(true);
            final View btnCancel = this.activity.btnCancel;
            if (btnCancel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
                throw null;
            }
            btnCancel.setEnabled(true);
        }
    }

    @Override
    public void onFailure(final Exception ex) {
        // A null exception throws here, before the toast or any button change.
        Intrinsics.checkNotNullParameter(ex, "it");
        // Failure shows a message and lets the refresh button be tapped again.
        Toast.makeText(this.activity, this.activity.getString(R.string.location_fetch_failed), Toast.LENGTH_SHORT).show();
        endRefresh(this.activity);
    }

    /** Ends a location refresh: clears the flag and re-enables the refresh button. */
    public static void endRefresh(final CheckConfirmActivity activity) {
        activity.isRefreshingLocation = false;
        activity.btnRefreshLocation.setEnabled(true);
        activity.btnRefreshLocation.setAlpha(1.0F);
    }
}
