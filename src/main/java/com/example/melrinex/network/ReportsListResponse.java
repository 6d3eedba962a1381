/*
 * Wraps the list of report summaries that ReportsApiService.listReports returns, with equality,
 * hash and text delegated to the list.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReportsListResponse {

    private List<ReportSummary> reports;

    /**
     * Returns the stored list itself; it may be null, and hashCode then
     * throws.
     */
    public final List<ReportSummary> getReports() {
        return this.reports;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportsListResponse)) {
            return false;
        }
        // Equal when both lists are null or List.equals holds, meaning same size and pairwise
        // equal ReportSummary items in the same order.
        return Intrinsics.areEqual(this.reports, ((ReportsListResponse) obj).reports);
    }

    @Override
    public final int hashCode() {
        return this.reports.hashCode();
    }

    @Override
    public final String toString() {
        return "ReportsListResponse(reports=" + this.reports + ")";
    }
}
