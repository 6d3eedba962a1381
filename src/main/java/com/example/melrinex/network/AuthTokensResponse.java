/*
 * Holds the user id and token pair that both AuthApiService calls return. The fields are never
 * assigned here, only read through their getters.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class AuthTokensResponse {
    private String accessToken;
    private String refreshToken;
    private String userId;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthTokensResponse)) {
            return false;
        }
        AuthTokensResponse authTokensResponse = (AuthTokensResponse) obj;
        // Equal only when userId, accessToken and refreshToken all match.
        return Intrinsics.areEqual(this.userId, authTokensResponse.userId) && Intrinsics.areEqual(this.accessToken, authTokensResponse.accessToken) && Intrinsics.areEqual(this.refreshToken, authTokensResponse.refreshToken);
    }

    public final int hashCode() {
        // Written inside out, this is (userId*31 + accessToken)*31 + refreshToken over the three
        // string hashes, the same order that equals checks.
        return this.refreshToken.hashCode() + ((this.accessToken.hashCode() + (this.userId.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthTokensResponse(userId=");
        sb.append(this.userId);
        sb.append(", accessToken=");
        sb.append(this.accessToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(')');
        return sb.toString();
    }
}
