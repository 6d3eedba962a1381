/*
 * Reply to a payment report, holding an id, a month count, an amount, a status and a report time.
 * It has no getters, so outside code sees its fields only through equals, hashCode and toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentReportResponse {
    /**
     * The amount and months fields are primitives and read 0 when the reply leaves them out.
     */
    private int amount;
    private String id;
    private int months;
    private String reportedAt;
    private String status;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentReportResponse)) {
            return false;
        }
        PaymentReportResponse paymentReportResponse = (PaymentReportResponse) obj;
        return Intrinsics.areEqual(this.id, paymentReportResponse.id) && this.months == paymentReportResponse.months && this.amount == paymentReportResponse.amount && Intrinsics.areEqual(this.status, paymentReportResponse.status) && Intrinsics.areEqual(this.reportedAt, paymentReportResponse.reportedAt);
    }

    public final int hashCode() {
        // Folds id, months, amount, status and reportedAt in that order with a multiplier of 31.
        // Integer.hashCode leaves the ints unchanged, so months 1 and amount 0 add 1 and 0 at
        // their steps.
        return this.reportedAt.hashCode() + ((this.status.hashCode() + ((Integer.hashCode(this.amount) + ((Integer.hashCode(this.months) + (this.id.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentReportResponse(id=");
        sb.append(this.id);
        sb.append(", months=");
        sb.append(this.months);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", reportedAt=");
        sb.append(this.reportedAt);
        sb.append(')');
        return sb.toString();
    }
}
