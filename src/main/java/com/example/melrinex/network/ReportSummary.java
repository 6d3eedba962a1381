/*
 * Describes one report by id, period start, period end and request time, all kept as strings; each
 * has a getter, and equality, hashing and text use all four.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class ReportSummary {

    private String id;

    private String periodStart;

    private String periodEnd;

    private String requestedAt;

    public final String getId() {
        return this.id;
    }

    public final String getPeriodEnd() {
        return this.periodEnd;
    }

    public final String getPeriodStart() {
        return this.periodStart;
    }

    public final String getRequestedAt() {
        return this.requestedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportSummary)) {
            return false;
        }
        ReportSummary reportSummary = (ReportSummary) obj;
        // Fields are compared in declaration order and the && chain stops at the first mismatch;
        // each comparison treats two nulls as equal.
        return Intrinsics.areEqual(this.id, reportSummary.id) && Intrinsics.areEqual(this.periodStart, reportSummary.periodStart) && Intrinsics.areEqual(this.periodEnd, reportSummary.periodEnd) && Intrinsics.areEqual(this.requestedAt, reportSummary.requestedAt);
    }

    @Override
    public final int hashCode() {
        // Folds as ((id * 31 + periodStart) * 31 + periodEnd) * 31 + requestedAt, so swapping the
        // start and end strings usually changes the hash; all four fields are dereferenced with no
        // null branch.
        return this.requestedAt.hashCode() + ((((this.id.hashCode() * 31 + this.periodStart.hashCode()) * 31) + this.periodEnd.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "ReportSummary(id=" + this.id + ", periodStart=" + this.periodStart + ", periodEnd=" + this.periodEnd + ", requestedAt=" + this.requestedAt + ')';
    }
}
