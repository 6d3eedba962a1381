/*
 * Error body of the auth calls, pairing a readable error text with a code, and getters return
 * either one as read, null included.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class AuthErrorResponse {
    private String code;
    private String error;

    public final String getCode() {
        return this.code;
    }

    public final String getError() {
        return this.error;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthErrorResponse)) {
            return false;
        }
        AuthErrorResponse authErrorResponse = (AuthErrorResponse) obj;
        // Equality compares error first and then code, with two nulls counting as equal.
        return Intrinsics.areEqual(this.error, authErrorResponse.error) && Intrinsics.areEqual(this.code, authErrorResponse.code);
    }

    /**
     * A null field adds 0, so an empty object hashes to 0 and one holding only code c hashes to
     * c.hashCode().
     */
    public final int hashCode() {
        String error = this.error;
        int hashCode = (error == null ? 0 : error.hashCode()) * 31;
        String code = this.code;
        return hashCode + (code != null ? code.hashCode() : 0);
    }

    public final String toString() {
        return "AuthErrorResponse(error=" + this.error + ", code=" + this.code + ")";
    }
}
