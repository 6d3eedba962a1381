/*
 * Value holder pairing a product id with a purchase token, with equality, hashing and the readable
 * string all computed from those two fields.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPurchaseRequest {

    private final String productId;

    private final String purchaseToken;

    public PlayPurchaseRequest() {
        Intrinsics.checkNotNullParameter(null, "productId");
        Intrinsics.checkNotNullParameter(null, "purchaseToken");
        this.productId = null;
        this.purchaseToken = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayPurchaseRequest)) {
            return false;
        }
        PlayPurchaseRequest playPurchaseRequest = (PlayPurchaseRequest) obj;
        // Intrinsics.areEqual compares null-safely, so two nulls count as equal; both fields must
        // match.
        return Intrinsics.areEqual(this.productId, playPurchaseRequest.productId) && Intrinsics.areEqual(this.purchaseToken, playPurchaseRequest.purchaseToken);
    }

    @Override
    public final int hashCode() {
        // Folds as productId hash * 31 + purchaseToken hash, so swapping the two strings usually
        // changes the result.
        return this.purchaseToken.hashCode() + (this.productId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PlayPurchaseRequest(productId=" + this.productId + ", purchaseToken=" + this.purchaseToken + ')';
    }
}
