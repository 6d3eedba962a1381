/*
 * Immutable value for one shift row: its id, name, start time text and sort order. Equality, hash
 * and text form all use these four fields.
 */
package com.example.melrinex.data;

import kotlin.jvm.internal.Intrinsics;

public final class Shift {

    private final long id;

    private final String name;

    private final String startTime;

    private final int sortOrder;

    /**
     * Rejects a null name or start time through Intrinsics. The id and sortOrder are primitives,
     * so they need no check.
     */
    public Shift(long id, String name, String startTime, int sortOrder) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.sortOrder = sortOrder;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shift)) {
            return false;
        }
        Shift shift = (Shift) other;
        // All four fields must match. Two shifts with the same id but different names or sort
        // orders are not equal.
        return this.id == shift.id
                && Intrinsics.areEqual(this.name, shift.name)
                && Intrinsics.areEqual(this.startTime, shift.startTime)
                && this.sortOrder == shift.sortOrder;
    }

    public final int hashCode() {
        // Folds the fields in order as h = h * 31 + field hash, and adds sortOrder last without
        // multiplying. Objects that are equal under equals get the same hash.
        int hash = ((Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31 + this.startTime.hashCode()) * 31;
        return Integer.hashCode(this.sortOrder) + hash;
    }

    public final String toString() {
        return "Shift(id=" + this.id + ", name=" + this.name + ", startTime=" + this.startTime + ", sortOrder=" + this.sortOrder + ")";
    }
}
