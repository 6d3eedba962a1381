/*
 * Holds an optional count named recorded, with null-safe equality, hash and text.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class RecordConsentsResponse {

    private Integer recorded;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordConsentsResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.recorded, ((RecordConsentsResponse) obj).recorded);
    }

    @Override
    public final int hashCode() {
        Integer recorded = this.recorded;
        // A null count hashes to 0, the same as Integer 0, though equals still tells the two
        // apart.
        return recorded == null ? 0 : recorded.hashCode();
    }

    @Override
    public final String toString() {
        return "RecordConsentsResponse(recorded=" + this.recorded + ")";
    }
}
