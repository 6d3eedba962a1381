/*
 * Holds a single count, synced, read from a sync reply. equals, hashCode and toString depend only
 * on that int.
 */
package com.example.melrinex.network;

public final class WorkSessionSyncResponse {
    /**
     * Starts at 0, and no constructor or setter in this class assigns it.
     */
    private int synced;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkSessionSyncResponse)) {
            return false;
        }
        WorkSessionSyncResponse other = (WorkSessionSyncResponse)obj;
        if (this.synced != other.synced) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.synced);
    }

    @Override
    public final String toString() {
        return "WorkSessionSyncResponse(synced=" + this.synced + ")";
    }
}
