/*
 * Wraps a list of consent items as one request body, with equality, hash and text delegated to the
 * list.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecordConsentsRequest {

    private final List<ConsentItem> consents;

    public RecordConsentsRequest(List<ConsentItem> consents) {
        // The reference is stored as given, so later changes to the caller's list show through
        // here and change equals and hashCode.
        this.consents = consents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordConsentsRequest)) {
            return false;
        }
        RecordConsentsRequest recordConsentsRequest = (RecordConsentsRequest) obj;
        return Intrinsics.areEqual(this.consents, recordConsentsRequest.consents);
    }

    @Override
    public final int hashCode() {
        // List.hashCode depends on each element and its order, so the same consents in another
        // order usually hash differently.
        return this.consents.hashCode();
    }

    @Override
    public final String toString() {
        return "RecordConsentsRequest(consents=" + this.consents + ")";
    }
}
