/*
 * Immutable request body holding a single refresh token, required non-null at construction.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenRequest {

    private final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        // Rejecting null here is what lets hashCode call refreshToken.hashCode() without a check.
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        this.refreshToken = refreshToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshTokenRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.refreshToken, ((RefreshTokenRequest) obj).refreshToken);
    }

    @Override
    public final int hashCode() {
        return this.refreshToken.hashCode();
    }

    @Override
    public final String toString() {
        // The full token value appears in the returned text.
        return "RefreshTokenRequest(refreshToken=" + this.refreshToken + ')';
    }
}
