/* Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not on any registry): a verification id and the code typed. */
package com.google.firebase.auth;

public final class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
