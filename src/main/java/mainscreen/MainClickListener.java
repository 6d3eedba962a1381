/*
 * Runs one main-screen action per click, picked by the index fixed at construction. Most indexes
 * open another activity with an explicit Intent. Index 0 starts a coroutine in the activity's
 * lifecycle scope, 3 signs out and refreshes the views, and 4 asks before account withdrawal. 12
 * and 13 hand off to the dialer and mail apps, and 15 starts the check-out location flow. Any
 * index without its own case opens RecordListActivity.
 */
package mainscreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import app.coroutines.ClockCoroutineLambda;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.TokenManager;
import com.example.melrinex.ui.AdminPinActivity;
import com.example.melrinex.ui.ContractStartTimeSettingsActivity;
import com.example.melrinex.ui.LanguageSettingsActivity;
import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.PhoneInputActivity;
import com.example.melrinex.ui.RecordListActivity;
import com.example.melrinex.ui.ReportListActivity;
import com.example.melrinex.ui.WageEntryActivity;
import com.example.melrinex.ui.WorkplaceTypeSelectActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener of the main screen's views; index picks the action (wiring in MainActivity.onCreate).
 * Check-in goes through ClockCoroutineLambda 3, which asks before overwriting an open session;
 * check-out goes straight to the location check.
 */
public final class MainClickListener implements View.OnClickListener {
    /**
     * Both fields are final, so one instance serves one view and one action for its whole life.
     */
    public final MainActivity activity;
    public final int index;

    public MainClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Each case returns at once; cases 5 and 6, and 7 and 8, share a target screen.
        switch (this.index) {
            case 0:
                // The lifecycle scope cancels the check-in coroutine if the activity is destroyed
                // before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ClockCoroutineLambda(3, activity, "CHECK_IN"));
                return;
            case 1:
                activity.startActivity(new Intent(activity, LanguageSettingsActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, PhoneInputActivity.class));
                return;
            case 3:
                // Tokens are cleared first so the two view updates that follow see the signed-out
                // state.
                TokenManager.clearTokens(activity);
                activity.updateLoginViews();
                activity.updateMenuVisibility();
                return;
            // A null listener on Cancel just dismisses the dialog; only the other two buttons call
            // withdrawAccount.
            case 4:
                // Withdrawal keeps the records for the legal retention period; "delete now" removes them at once.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.main_btn_delete_account)
                        .setMessage(R.string.delete_account_confirm_message)
                        .setPositiveButton(R.string.main_btn_delete_account, (dialog, which) -> activity.withdrawAccount(false))
                        .setNeutralButton(R.string.delete_account_delete_now, (dialog, which) -> activity.withdrawAccount(true))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            case 5:
            case 6:
                activity.startActivity(new Intent(activity, WageEntryActivity.class));
                return;
            case 7:
            case 8:
                activity.startActivity(new Intent(activity, WorkplaceTypeSelectActivity.class));
                return;
            case 9:
                activity.startActivity(new Intent(activity, ContractStartTimeSettingsActivity.class));
                return;
            case 10:
                activity.startActivity(new Intent(activity, ReportListActivity.class));
                return;
            case 11:
                activity.startActivity(new Intent(activity, PaymentActivity.class));
                return;
            case 12:
                // ACTION_DIAL fills in the number without placing the call, so no call permission
                // is needed.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
                return;
            case 13:
                // A mailto: URI with ACTION_SENDTO limits the choice to email apps.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")));
                return;
            case 14:
                activity.startActivity(new Intent(activity, AdminPinActivity.class));
                return;
            case 15:
                // The type is passed as the string "CHECK_OUT", the counterpart of the "CHECK_IN"
                // given to ClockCoroutineLambda above.
                activity.checkLocationThenRecord("CHECK_OUT");
                return;
            // Reached by index 16 and above or any negative index, since only 0 to 15 have cases.
            default:
                activity.startActivity(new Intent(activity, RecordListActivity.class));
        }
    }
}
