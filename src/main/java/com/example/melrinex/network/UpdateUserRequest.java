/*
 * Immutable request body carrying one language value, sent by UserApiService.updateUser.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserRequest {

    private final String language;

    public UpdateUserRequest(String language) {
        // A null language throws here, which lets hashCode dereference the field without a check;
        // an empty string is accepted.
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUserRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.language, ((UpdateUserRequest) obj).language);
    }

    @Override
    public final int hashCode() {
        return this.language.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdateUserRequest(language=" + this.language + ')';
    }
}
