/*
 * Holds a message string from a user-update reply, with equality, hash and text based on it.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserResponse {

    private String message;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUserResponse)) {
            return false;
        }
        // Null-safe, so two responses whose message is null compare equal.
        return Intrinsics.areEqual(this.message, ((UpdateUserResponse) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdateUserResponse(message=" + this.message + ')';
    }
}
