/*
 * Holds a status string and a verified flag, with equality, hashing and text built from both.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPurchaseResponse {

    private String status;

    private boolean verified;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayPurchaseResponse)) {
            return false;
        }
        PlayPurchaseResponse playPurchaseResponse = (PlayPurchaseResponse) obj;
        // Both fields must match: status is compared null-safely and verified with ==.
        return Intrinsics.areEqual(this.status, playPurchaseResponse.status) && this.verified == playPurchaseResponse.verified;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so for the same status the two
        // flag values differ by 6.
        return Boolean.hashCode(this.verified) + (this.status.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PlayPurchaseResponse(status=" + this.status + ", verified=" + this.verified + ")";
    }
}
