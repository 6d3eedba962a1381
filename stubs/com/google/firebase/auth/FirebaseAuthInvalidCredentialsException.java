/* Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not on any registry). */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public final class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
