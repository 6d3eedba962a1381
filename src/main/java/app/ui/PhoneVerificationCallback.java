/*
 * Reacts to the outcome of Firebase phone verification for one phone number entered in a
 * PhoneInputActivity. When a code is sent, it opens OtpVerifyActivity with the number and the
 * verification ID. When verification completes on its own, it launches a coroutine with the
 * credential. On failure, it shows the error message. The send button is re-enabled on the sent
 * and failed paths so the user can try again.
 */
package app.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import app.coroutines.CoroutineActionContinuation;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import com.example.melrinex.ui.OtpVerifyActivity;
import com.example.melrinex.ui.PhoneInputActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PhoneVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final PhoneInputActivity activity;
     public final String phoneNumber;
     public final Button sendButton;

     public PhoneVerificationCallback(PhoneInputActivity phoneInputActivity, String phoneNumber, Button button) {
	  this.activity = phoneInputActivity;
	  this.phoneNumber = phoneNumber;
	  this.sendButton = button;
     }

     @Override
     public final void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken phoneAuthToken) {
	  Intrinsics.checkNotNullParameter(verificationId, "verificationId");
	  Intrinsics.checkNotNullParameter(phoneAuthToken, "token");
	  // Both values reach OtpVerifyActivity as extras under these string keys, so the keys must
	  // match the ones that screen reads.
	  Intent intent = new Intent(activity, OtpVerifyActivity.class)
		   .putExtra("extra_phone_number", phoneNumber)
		   .putExtra("extra_verification_id", verificationId);
	  activity.startActivity(intent);
	  sendButton.setEnabled(true);
     }

     @Override
     public final void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
	  Intrinsics.checkNotNullParameter(phoneAuthCredential, "credential");
	  LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
	  // The coroutine runs in the activity's lifecycle scope, so it is cancelled if that scope is.
	  // The button is handed to it and is not re-enabled here.
	  BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineActionContinuation(
		   phoneAuthCredential,  activity, phoneNumber, sendButton, null, 4));
     }

    @Override
	public final void onVerificationFailed(FirebaseException phoneAuthException) {
		 Intrinsics.checkNotNullParameter(phoneAuthException, "e");
		 // Only the exception's message is shown, and a short toast keeps the user on this screen.
		 Toast.makeText(activity, phoneAuthException.getMessage(), Toast.LENGTH_SHORT).show();
		 sendButton.setEnabled(true);
	}
}
