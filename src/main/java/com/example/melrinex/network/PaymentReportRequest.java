/*
 * Request body carrying a single month count.
 */
package com.example.melrinex.network;

public final class PaymentReportRequest {
    private final int months;

    public PaymentReportRequest(int months) {
        this.months = months;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PaymentReportRequest) {
            return this.months == ((PaymentReportRequest) obj).months;
        }
        return false;
    }

    /**
     * Integer.hashCode returns the value itself, so months 3 hashes to 3, and equal requests hash
     * alike.
     */
    public final int hashCode() {
        return Integer.hashCode(this.months);
    }

    public final String toString() {
        return "PaymentReportRequest(months=" + this.months + ")";
    }
}
