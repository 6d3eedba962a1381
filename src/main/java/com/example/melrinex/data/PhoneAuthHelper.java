package com.example.melrinex.data;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import com.google.android.gms.common.internal.Preconditions;
import java.util.concurrent.Executor;
*/

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneAuthHelper {
    public static final PhoneAuthHelper INSTANCE = new PhoneAuthHelper();

    /**
     * Starts SMS verification for an E.164 number. An empty number throws before any request is
     * made.
     */
    public static void startPhoneVerification(AppCompatActivity activity, String e164PhoneNumber, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(e164PhoneNumber, "e164PhoneNumber");
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        Preconditions.checkNotNull(firebaseAuth);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Converting seconds to seconds keeps 60. The range check below rejects anything outside 0
        // to 120 seconds.
        long timeoutSeconds = timeUnit.convert(60L, timeUnit);
        Long timeout = Long.valueOf(timeoutSeconds);
        Executor executor = firebaseAuth.x;
        if (timeoutSeconds < 0 || timeoutSeconds > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        Preconditions.checkNotEmpty(e164PhoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        // The options are filled field by field, so the timeout and empty-number checks above are
        // the only validation in this method.
        PhoneAuthOptions phoneAuthOptions = new PhoneAuthOptions();
        phoneAuthOptions.c = firebaseAuth;
        phoneAuthOptions.g = e164PhoneNumber;
        phoneAuthOptions.d = timeout;
        phoneAuthOptions.e = callbacks;
        phoneAuthOptions.h = activity;
        phoneAuthOptions.f = executor;
        FirebaseAuth.f(phoneAuthOptions);
        */
        // SMS auto-retrieval waits up to 60 seconds.
        PhoneAuthOptions phoneAuthOptions = PhoneAuthOptions.newBuilder(firebaseAuth)
                .setPhoneNumber(e164PhoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(callbacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions);
    }
}
