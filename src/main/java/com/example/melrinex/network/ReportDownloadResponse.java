/*
 * Holds a download URL and an expiresIn number for one report; only the URL has a getter, and the
 * number is read only by equals, hashCode and toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class ReportDownloadResponse {

    private String downloadUrl;

    private int expiresIn;

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportDownloadResponse)) {
            return false;
        }
        ReportDownloadResponse reportDownloadResponse = (ReportDownloadResponse) obj;
        // Both fields must match; the URL is compared null-safely.
        return Intrinsics.areEqual(this.downloadUrl, reportDownloadResponse.downloadUrl) && this.expiresIn == reportDownloadResponse.expiresIn;
    }

    @Override
    public final int hashCode() {
        // Example: a URL with hash h and expiresIn 300 give h * 31 + 300.
        return Integer.hashCode(this.expiresIn) + (this.downloadUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReportDownloadResponse(downloadUrl=" + this.downloadUrl + ", expiresIn=" + this.expiresIn + ")";
    }
}
