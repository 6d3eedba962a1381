/*
 * Reports a subscription's status string, optional trial-end and paid-until values, and a day
 * count; only status has a getter, the rest are read through equals, hashCode and toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionStatusResponse {

    private String status;

    private String trialEndsAt;

    private String paidUntil;

    private int daysRemaining;

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionStatusResponse)) {
            return false;
        }
        SubscriptionStatusResponse subscriptionStatusResponse = (SubscriptionStatusResponse) obj;
        return Intrinsics.areEqual(this.status, subscriptionStatusResponse.status) && Intrinsics.areEqual(this.trialEndsAt, subscriptionStatusResponse.trialEndsAt) && Intrinsics.areEqual(this.paidUntil, subscriptionStatusResponse.paidUntil) && this.daysRemaining == subscriptionStatusResponse.daysRemaining;
    }

    @Override
    public final int hashCode() {
        // status is hashed directly, while trialEndsAt and paidUntil each count as 0 when null.
        int iHashCode = this.status.hashCode() * 31;
        String str = this.trialEndsAt;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.paidUntil;
        // Full fold is ((status * 31 + trialEndsAt) * 31 + paidUntil) * 31 + daysRemaining; with
        // both dates null and daysRemaining 5 that is status * 29791 + 5.
        return Integer.hashCode(this.daysRemaining) + ((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "SubscriptionStatusResponse(status=" + this.status + ", trialEndsAt=" + this.trialEndsAt + ", paidUntil=" + this.paidUntil + ", daysRemaining=" + this.daysRemaining + ")";
    }
}
