/* Stand-in for Firebase Auth's AuthCredential (firebase-auth is not on any registry). */
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
