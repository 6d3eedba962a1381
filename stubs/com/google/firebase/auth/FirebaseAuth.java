/* Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not on any registry): signs in with a phone credential
   whose code matches the one PhoneAuthProvider "sent". */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] session = credential instanceof PhoneAuthCredential
                ? PhoneAuthProvider.SESSIONS.get(((PhoneAuthCredential) credential).verificationId) : null;
        if (session == null || !session[1].equals(((PhoneAuthCredential) credential).smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Wrong code."));
        }
        FirebaseUser user = new FirebaseUser(session[0]);
        return Tasks.forResult(() -> user);
    }
}
