/*
 * Holds one work session as a value to be synced: check-in and check-out times and coordinates,
 * workplace type, hourly wage, an optional contract start in minutes and an early-start flag.
 * equals, hashCode and toString each walk all twelve fields in declaration order, so two items
 * with the same field values compare equal and hash alike. Only id and workplaceType must be
 * non-null; every other reference field may be null.
 */
package com.example.melrinex.network;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class WorkSessionSyncItem {
    private final String id;
    private final String checkInAt;
    /**
     * Boxed Doubles let null mark a missing coordinate, kept apart from a real 0.0.
     */
    private final Double checkInLat;
    private final Double checkInLng;
    private final String checkOutAt;
    private final Double checkOutLat;
    private final Double checkOutLng;
    private final String workplaceType;
    private final int hourlyWage;
    /**
     * Nullable, so an absent contract start stays distinct from a start of 0 minutes.
     */
    private final Integer contractStartMinutes;
    /**
     * The constructor has no parameter for this field and sets it to false.
     */
    private final boolean createdOffline;
    private final boolean isCompanyInstructedEarlyStart;

    public WorkSessionSyncItem(String id, String checkInAt, Double checkInLat, Double checkInLng, String checkOutAt, Double checkOutLat, Double checkOutLng, String workplaceType, int hourlyWage, Integer contractStartMinutes, boolean isCompanyInstructedEarlyStart) {
        // Both required strings are checked before any field is assigned, so a null here throws
        // and no half-built item exists.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(workplaceType, "workplaceType");
        this.id = id;
        this.checkInAt = checkInAt;
        this.checkInLat = checkInLat;
        this.checkInLng = checkInLng;
        this.checkOutAt = checkOutAt;
        this.checkOutLat = checkOutLat;
        this.checkOutLng = checkOutLng;
        this.workplaceType = workplaceType;
        this.hourlyWage = hourlyWage;
        this.contractStartMinutes = contractStartMinutes;
        this.createdOffline = false;
        this.isCompanyInstructedEarlyStart = isCompanyInstructedEarlyStart;
    }

    /**
     * Fields are compared in declaration order and the method returns at the first mismatch.
     * Intrinsics.areEqual treats two nulls as equal, and the Doubles compare through
     * Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkSessionSyncItem)) {
            return false;
        }
        WorkSessionSyncItem other = (WorkSessionSyncItem)obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkInAt, other.checkInAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkInLat, other.checkInLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkInLng, other.checkInLng)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkOutAt, other.checkOutAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkOutLat, other.checkOutLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkOutLng, other.checkOutLng)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workplaceType, other.workplaceType)) {
            return false;
        }
        // The wage is a primitive, so plain == applies.
        if (this.hourlyWage != other.hourlyWage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contractStartMinutes, other.contractStartMinutes)) {
            return false;
        }
        if (this.createdOffline != other.createdOffline) {
            return false;
        }
        return this.isCompanyInstructedEarlyStart == other.isCompanyInstructedEarlyStart;
    }

    @Override
    public final int hashCode() {
        // id and workplaceType are hashed directly because the constructor rejects null for them;
        // every other reference field maps null to 0. Each step multiplies the running total by 31
        // and int overflow wraps silently. For id "a" (hash 97) and a null checkInAt: (97 * 31 +
        // 0) * 31 = 93217.
        int hashCode = (this.id.hashCode() * 31 + Objects.hashCode(this.checkInAt)) * 31;
        Double checkInLat = this.checkInLat;
        int hashCode2 = (hashCode + (checkInLat == null ? 0 : checkInLat.hashCode())) * 31;
        Double checkInLng = this.checkInLng;
        int hashCode3 = (hashCode2 + (checkInLng == null ? 0 : checkInLng.hashCode())) * 31;
        String checkOutAt = this.checkOutAt;
        int hashCode4 = (hashCode3 + (checkOutAt == null ? 0 : checkOutAt.hashCode())) * 31;
        Double checkOutLat = this.checkOutLat;
        int hashCode5 = (hashCode4 + (checkOutLat == null ? 0 : checkOutLat.hashCode())) * 31;
        Double checkOutLng = this.checkOutLng;
        int hashCode6 = ((hashCode5 + (checkOutLng == null ? 0 : checkOutLng.hashCode())) * 31 + this.workplaceType.hashCode()) * 31;
        // Integer.hashCode returns the value itself, so a wage of 10000 adds exactly 10000 before
        // the next multiplication.
        int hashCode7 = (hashCode6 + Integer.hashCode(this.hourlyWage)) * 31;
        Integer contractStartMinutes = this.contractStartMinutes;
        int hashCode8 = (hashCode7 + (contractStartMinutes != null ? contractStartMinutes.hashCode() : 0)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false. With createdOffline false this
        // is (1237 + hashCode8) * 31, and an early start then adds 1231.
        int hashCode9 = (Boolean.hashCode(this.createdOffline) + hashCode8) * 31;
        return Boolean.hashCode(this.isCompanyInstructedEarlyStart) + hashCode9;
    }

    @Override
    public final String toString() {
        // Null fields print as "null", and the fields appear in the same order that equals and
        // hashCode use.
        return "WorkSessionSyncItem(id=" + this.id + ", checkInAt=" + this.checkInAt + ", checkInLat=" + this.checkInLat + ", checkInLng=" + this.checkInLng + ", checkOutAt=" + this.checkOutAt + ", checkOutLat=" + this.checkOutLat + ", checkOutLng=" + this.checkOutLng + ", workplaceType=" + this.workplaceType + ", hourlyWage=" + this.hourlyWage + ", contractStartMinutes=" + this.contractStartMinutes + ", createdOffline=" + this.createdOffline + ", isCompanyInstructedEarlyStart=" + this.isCompanyInstructedEarlyStart + ")";
    }
}
