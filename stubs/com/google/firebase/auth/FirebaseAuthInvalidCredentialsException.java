/* Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not on any registry). */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public final class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
