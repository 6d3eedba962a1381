/*
 * Firebase phone-verification callbacks for the OTP screen. They write the newest verification id
 * into the activity and pass an automatically verified credential to a coroutine in the activity's
 * lifecycle scope. A failed verification is shown as a short toast with Firebase's message. The
 * activity and the code field are kept so that the coroutine can act on them.
 */
package app.ui;

import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import app.coroutines.CoroutineActionContinuation;

import com.example.melrinex.ui.OtpVerifyActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Outcomes of a resent code on the OTP screen: a new code replaces the verification id, an
 * automatic verification signs in (CoroutineActionContinuation kind 2), a failure is shown.
 */
public final class PhoneAuthStateCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final OtpVerifyActivity activity;
    public final EditText codeField;

    public PhoneAuthStateCallbacks(OtpVerifyActivity activity, EditText codeField) {
        this.activity = activity;
        this.codeField = codeField;
    }

    @Override
    public final void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        // The verify button reads this field when it builds the credential, so later confirms use
        // the newest id.
        activity.verificationId = verificationId;
    }

    @Override
    public final void onVerificationCompleted(PhoneAuthCredential credential) {
        // Because the sign-in is launched in the lifecycle scope, it is cancelled if the activity
        // is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CoroutineActionContinuation(credential, activity, codeField, null, 2));
    }

    @Override
    public final void onVerificationFailed(FirebaseException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
