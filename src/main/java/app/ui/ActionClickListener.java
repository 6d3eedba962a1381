/*
 * Handles clicks for three unrelated screens in one class: kind picks the branch, and each branch
 * casts the four untyped fields to its own types. Kind 0 checks a new PIN and its confirmation,
 * then launches a SuspendTaskLambda in the admin PIN activity's lifecycle scope. Kind 1 restarts
 * the resend countdown and phone verification. Any other kind turns the checked plan button into a
 * month count and launches a CoroutineActionContinuation. Callers must pass objects of the types
 * the chosen branch casts to, or onClick throws ClassCastException.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.melrinex.R;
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
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * All fields are final and set at construction. KeyEvent.Callback is implemented by both views and
 * activities, so one field type can hold either.
 */
public final class ActionClickListener implements View.OnClickListener {
    // 0: register admin PIN, 1: resend verification code, otherwise: start subscription payment
    public final int kind;
    /**
     * Holds the PIN field in kind 0, the code field in kind 1, and the plan RadioGroup otherwise.
     */
    public final View view;
    /**
     * Holds the confirm field in kind 0, the OtpVerifyActivity in kind 1, and the PaymentActivity
     * otherwise.
     */
    public final KeyEvent.Callback first;
    /**
     * Holds the AdminPinActivity in kind 0, the resend Button in kind 1, and the pay Button
     * otherwise.
     */
    public final KeyEvent.Callback second;
    /**
     * Holds the AdminAuthDao in kind 0, the phone number String in kind 1, and the
     * SubscriptionApiClient otherwise.
     */
    public final Object extra;

    public ActionClickListener(View view, KeyEvent.Callback first, KeyEvent.Callback second, Object extra, int kind) {
        this.kind = kind;
        this.view = view;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) {
            case 0: {
                final EditText pinField = (EditText) view;
                final EditText confirmField = (EditText) first;
                final AdminPinActivity adminPinActivity = (AdminPinActivity) second;
                final AdminAuthDao adminAuthDao = (AdminAuthDao) extra;
                final String pin = pinField.getText().toString();
                final String confirmPin = confirmField.getText().toString();
                // A PIN passes only with exactly four characters, each a digit. For example "12a4"
                // breaks out at index 2 with allDigits still false.
                if (pin.length() == 4) {
                    boolean allDigits = false;
                    int i = 0;
                    while (true) {
                        if (i >= pin.length()) {
                            allDigits = true;
                            break;
                        }
                        if (!Character.isDigit(pin.charAt(i))) {
                            break;
                        }
                        ++i;
                    }
                    if (allDigits) {
                        // Only an exact match with the confirm field reaches the coroutine task; a
                        // mismatch shows a toast and launches nothing.
                        if (Intrinsics.areEqual(pin, confirmPin)) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminPinActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(pin, adminAuthDao, adminPinActivity, null, 3));
                        }
                        else {
                            Toast.makeText(adminPinActivity, "PIN\uc774 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        }
                        // Returning here keeps the length toast below from showing after a match
                        // or mismatch.
                        return;
                    }
                }
                // Reached both for a wrong length and for a non-digit character.
                Toast.makeText(adminPinActivity, "4\uc790\ub9ac \uc22b\uc790\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                final OtpVerifyActivity otpVerifyActivity = (OtpVerifyActivity) first;
                final Button resendButton = (Button) second;
                final String phoneNumber = (String) extra;
                final EditText codeField = (EditText) view;
                // Throws NullPointerException if no resend button was passed.
                Intrinsics.checkNotNull(resendButton);
                final CountDownTimer resendTimer = otpVerifyActivity.resendTimer;
                // Cancelling the old timer first leaves only the new one running and stored on the
                // activity.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                // Disabled before the countdown starts so the resend cannot be tapped again at
                // once.
                resendButton.setEnabled(false);
                otpVerifyActivity.resendTimer = new ResendCountDownTimer(resendButton, otpVerifyActivity).start();
                final PhoneAuthHelper phoneAuthHelper = PhoneAuthHelper.INSTANCE;
                // Verification restarts for the phone number fixed at construction, with callbacks
                // that receive the code field.
                phoneAuthHelper.startPhoneVerification(otpVerifyActivity, phoneNumber, new PhoneAuthStateCallbacks(otpVerifyActivity, codeField));
                return;
            }
            default: {
                final RadioGroup planGroup = (RadioGroup) view;
                final PaymentActivity paymentActivity = (PaymentActivity) first;
                final Button payButton = (Button) second;
                final SubscriptionApiClient subscriptionApiClient = (SubscriptionApiClient) extra;
                // With nothing checked, getCheckedRadioButtonId returns -1, which matches none of
                // the three ids and leaves months null.
                final int checkedRadioButtonId = planGroup.getCheckedRadioButtonId();
                Integer months;
                if (checkedRadioButtonId == R.id.rb_plan_1) {
                    months = 1;
                }
                else if (checkedRadioButtonId == R.id.rb_plan_6) {
                    months = 6;
                }
                else if (checkedRadioButtonId == R.id.rb_plan_12) {
                    months = 12;
                }
                else {
                    months = null;
                }
                if (months == null) {
                    Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_choose_plan), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling before launch keeps a second tap from starting another payment; this
                // branch never re-enables it itself.
                payButton.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(paymentActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineActionContinuation(subscriptionApiClient, months, paymentActivity, payButton, null, 3));
            }
        }
    }

    /**
     * Shortcut for the resend branch: kind is fixed at 1, and the view comes last in the argument
     * order, unlike the general constructor.
     */
    public ActionClickListener(OtpVerifyActivity first, Button second, String extra, EditText view) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.view = view;
    }
}
