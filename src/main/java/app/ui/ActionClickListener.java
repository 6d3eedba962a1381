package app.ui;

import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.melrinex.data.AdminAuthDao;
import com.example.melrinex.data.PhoneAuthHelper;
import com.example.melrinex.network.SubscriptionApiClient;
import com.example.melrinex.ui.AdminPinActivity;
import com.example.melrinex.ui.OtpVerifyActivity;
import com.example.melrinex.ui.PaymentActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.coroutines.CoroutineActionContinuation;

import app.melrinex.tasks.SuspendTaskLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One click listener for three screens, chosen by kind; the four fields are cast to different
 * types in each branch, so the caller must pass objects that match the kind, or the cast throws
 * ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    // 0: register admin PIN, 1: resend verification code, otherwise: start subscription payment
    public final int kind;
    public final View view;
    public final KeyEvent.Callback first;
    public final KeyEvent.Callback second;
    public final Object extra;

    public ActionClickListener(View view, KeyEvent.Callback first, KeyEvent.Callback second, Object extra, int kind) {
        this.kind = kind;
        this.view = view;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        KeyEvent.Callback second = this.second;
        KeyEvent.Callback first = this.first;
        final View view2 = this.view;
        switch (kind) {
            case 0: {
                // view is the PIN field, first is the confirmation field, second is the activity
                // and extra is the DAO.
                final EditText editText = (EditText) view2;
                final EditText editText2 = (EditText) first;
                final AdminPinActivity adminPinActivity = (AdminPinActivity) second;
                final AdminAuthDao adminAuthDao = (AdminAuthDao) extra;
                int n = AdminPinActivity.DEFAULT_MODE;
                final String string = editText.getText().toString();
                final String string2 = editText2.getText().toString();
                // The PIN is accepted only if it is exactly 4 characters and all of them pass
                // Character.isDigit. A wrong length or any non-digit both fall through to the same
                // toast below.
                if (string.length() == 4) {
                    boolean b = false;
                    int n2 = 0;
                    while (true) {
                        if (n2 >= string.length()) {
                            b = true;
                            break;
                        }
                        if (!Character.isDigit(string.charAt(n2))) {
                            break;
                        }
                        ++n2;
                    }
                    // The two entries are compared only after the format check, so a mismatch
                    // message is never shown for badly formed input.
                    if (b) {
                        if (Intrinsics.areEqual((Object) string, (Object) string2)) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminPinActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda(string, adminAuthDao, adminPinActivity, null, 3));
                        }
                        else {
                            Toast.makeText(adminPinActivity, "PIN\uc774 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", 0).show();
                        }
                        return;
                    }
                }
                Toast.makeText(adminPinActivity, "4\uc790\ub9ac \uc22b\uc790\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.", 0).show();
                return;
            }
            case 1: {
                // first is the activity, second is the resend button, extra is the phone number
                // and view is the code field.
                final OtpVerifyActivity otpVerifyActivity = (OtpVerifyActivity) first;
                final Button button = (Button) second;
                final String s = (String) extra;
                final EditText editText3 = (EditText) view2;
                int n3 = OtpVerifyActivity.INITIAL_STATE;
                Intrinsics.checkNotNull((Object) button);
                // Any running countdown is cancelled before a new one replaces it, so only one
                // timer ever drives this button.
                final CountDownTimer resendTimer = otpVerifyActivity.resendTimer;
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                button.setEnabled(false);
                // CountDownTimer.start() returns the same timer, so the field keeps the running
                // instance and the next click can cancel it.
                otpVerifyActivity.resendTimer = new ResendCountDownTimer(button, otpVerifyActivity).start();
                final PhoneAuthHelper instance = PhoneAuthHelper.INSTANCE;
                instance.startPhoneVerification(otpVerifyActivity, s, new PhoneAuthStateCallbacks(otpVerifyActivity, editText3));
                return;
            }
            default: {
                // view is the plan group, first is the activity, second is the pay button and
                // extra is the API client.
                final RadioGroup radioGroup = (RadioGroup) view2;
                final PaymentActivity paymentActivity = (PaymentActivity) first;
                final Button button2 = (Button) second;
                final SubscriptionApiClient subscriptionApiClient = (SubscriptionApiClient) extra;
                int n4 = PaymentActivity.DEFAULT_MODE;
                // getCheckedRadioButtonId returns -1 when nothing is checked. That matches none of
                // the ids, so it leads to the null branch.
                final int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                Integer n5;
                if (checkedRadioButtonId == 2131231127) {
                    n5 = 1;
                }
                else if (checkedRadioButtonId == 2131231129) {
                    n5 = 6;
                }
                else if (checkedRadioButtonId == 2131231128) {
                    n5 = 12;
                }
                else {
                    n5 = null;
                }
                // With no plan selected, the button stays enabled and no task starts.
                if (n5 == null) {
                    Toast.makeText(paymentActivity, paymentActivity.getString(2131755342), 0).show();
                    return;
                }
                // The button is disabled before the task is launched, and the same button is
                // passed to the task.
                button2.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(paymentActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineActionContinuation(subscriptionApiClient, n5, paymentActivity, button2, null, 3));
            }
        }
    }

    /**
     * Fixed to kind 1, the resend-code branch.
     */
    public ActionClickListener(OtpVerifyActivity first, Button second, String extra, EditText view) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.view = view;
    }
}
