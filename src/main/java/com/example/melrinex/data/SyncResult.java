/*
 * Value holding how many items were synced and how many failed. It is compared and hashed by both
 * counts.
 */
package com.example.melrinex.data;

public final class SyncResult {
    private final int failedCount;
    private final int syncedCount;

    public SyncResult(int syncedCount, int failedCount) {
        this.syncedCount = syncedCount;
        this.failedCount = failedCount;
    }

    public final int getFailedCount() {
        return this.failedCount;
    }

    public final int getSyncedCount() {
        return this.syncedCount;
    }

    public final boolean equals(Object other) {
        return this == other
                || (other instanceof SyncResult
                && this.syncedCount == ((SyncResult) other).syncedCount
                && this.failedCount == ((SyncResult) other).failedCount);
    }

    /**
     * Integer.hashCode returns the int itself, so the hash is synced * 31 + failed. For example,
     * synced 3 and failed 2 give 93 + 2 = 95.
     */
    public final int hashCode() {
        return Integer.hashCode(this.failedCount)
                + (Integer.hashCode(this.syncedCount) * 31);
    }

    public final String toString() {
        return "SyncResult(syncedCount=" + this.syncedCount + ", failedCount=" + this.failedCount + ")";
    }
}
