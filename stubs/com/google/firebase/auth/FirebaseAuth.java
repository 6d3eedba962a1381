/* Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not on any registry): signs in with a phone credential
   whose code matches the one PhoneAuthProvider "sent"; the uid is derived from the phone number. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] session = credential instanceof PhoneAuthCredential
                ? PhoneAuthProvider.SESSIONS.get(((PhoneAuthCredential) credential).verificationId) : null;
        if (session == null || !session[1].equals(((PhoneAuthCredential) credential).getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        String uid = UUID.nameUUIDFromBytes(session[0].getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        FirebaseUser user = new FirebaseUser(uid, session[0]);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
