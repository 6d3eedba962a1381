/*
 * Wraps the list of work-session items sent in one sync call. Equality, hashing and the string
 * form all delegate to that list, so they depend on the element order and on WorkSessionSyncItem's
 * own equals and hashCode.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WorkSessionSyncRequest {
    private final List<WorkSessionSyncItem> sessions;

    public WorkSessionSyncRequest(List<WorkSessionSyncItem> sessions) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        this.sessions = sessions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkSessionSyncRequest)) {
            return false;
        }
        WorkSessionSyncRequest other = (WorkSessionSyncRequest)obj;
        // List equality compares element by element, so the same items in a different order make
        // two requests unequal.
        if (!Intrinsics.areEqual(this.sessions, other.sessions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sessions.hashCode();
    }

    @Override
    public final String toString() {
        return "WorkSessionSyncRequest(sessions=" + this.sessions + ")";
    }
}
