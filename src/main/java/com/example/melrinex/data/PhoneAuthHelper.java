package com.example.melrinex.data;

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
