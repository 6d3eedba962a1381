/*
 * Immutable value holding one recorded work session: check-in time, optional check-out time,
 * attributed date, check-in and check-out coordinates, map image paths, contractual start time and
 * an early-start flag. Every field is final and set once by the constructor, and there are no
 * setters, so recording a check-out means building a new instance. equals and hashCode both cover
 * all twelve fields, so two sessions are equal only when every field matches, and the two methods
 * stay consistent for use as map keys or set members.
 */
package com.example.melrinex.data;

import java.util.Objects;

/**
 * A recorded work session. Check-out, location, map image and contractual start fields may be null.
 */
public final class WorkSession {

    private final String sessionId;

    /**
     * A primitive long, so check-in always has a value, while checkOut below is a boxed Long so it
     * can hold null.
     */
    private final long checkIn;

    private final Long checkOut;

    private final String attributedDate;

    /**
     * The coordinates are boxed Doubles, so a missing position is null rather than 0.0, which
     * would be a real position.
     */
    private final Double checkInLat;

    private final Double checkInLng;

    private final Double checkOutLat;

    private final Double checkOutLng;

    private final String checkInMapImagePath;

    private final String checkOutMapImagePath;

    private final String contractualStartTime;

    private final boolean isCompanyInstructedEarlyStart;

    /**
     * Stores each argument as given, with no validation; because String, Long and Double are
     * immutable, the instance cannot change after construction.
     */
    public WorkSession(String sessionId,
                       long checkIn,
                       Long checkOut,
                       String attributedDate,
                       Double checkInLat,
                       Double checkInLng,
                       Double checkOutLat,
                       Double checkOutLng,
                       String checkInMapImagePath,
                       String checkOutMapImagePath,
                       String contractualStartTime,
                       boolean isCompanyInstructedEarlyStart) {
        this.sessionId = sessionId;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.attributedDate = attributedDate;
        this.checkInLat = checkInLat;
        this.checkInLng = checkInLng;
        this.checkOutLat = checkOutLat;
        this.checkOutLng = checkOutLng;
        this.checkInMapImagePath = checkInMapImagePath;
        this.checkOutMapImagePath = checkOutMapImagePath;
        this.contractualStartTime = contractualStartTime;
        this.isCompanyInstructedEarlyStart = isCompanyInstructedEarlyStart;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final long getCheckIn() {
        return checkIn;
    }

    public final Long getCheckOut() {
        return checkOut;
    }

    public final String getAttributedDate() {
        return attributedDate;
    }

    public final Double getCheckInLat() {
        return checkInLat;
    }

    public final Double getCheckInLng() {
        return checkInLng;
    }

    public final Double getCheckOutLat() {
        return checkOutLat;
    }

    public final Double getCheckOutLng() {
        return checkOutLng;
    }

    public final String getCheckInMapImagePath() {
        return checkInMapImagePath;
    }

    public final String getCheckOutMapImagePath() {
        return checkOutMapImagePath;
    }

    public final String getContractualStartTime() {
        return contractualStartTime;
    }

    public final boolean isCompanyInstructedEarlyStart() {
        return isCompanyInstructedEarlyStart;
    }

    /**
     * Primitives are compared with ==, the rest with Objects.equals, so two nulls match.
     * Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also returns false for null, and because the class is final no subclass can
        // break symmetry.
        if (!(o instanceof WorkSession)) {
            return false;
        }
        WorkSession session = (WorkSession) o;
        return Objects.equals(sessionId, session.sessionId)
                && checkIn == session.checkIn
                && Objects.equals(checkOut, session.checkOut)
                && Objects.equals(attributedDate, session.attributedDate)
                && Objects.equals(checkInLat, session.checkInLat)
                && Objects.equals(checkInLng, session.checkInLng)
                && Objects.equals(checkOutLat, session.checkOutLat)
                && Objects.equals(checkOutLng, session.checkOutLng)
                && Objects.equals(checkInMapImagePath, session.checkInMapImagePath)
                && Objects.equals(checkOutMapImagePath, session.checkOutMapImagePath)
                && Objects.equals(contractualStartTime, session.contractualStartTime)
                && isCompanyInstructedEarlyStart == session.isCompanyInstructedEarlyStart;
    }

    @Override
    public final int hashCode() {
        // Expects sessionId and attributedDate to be non-null, since only the other object fields
        // are null-guarded. Each step multiplies by 31 and adds the next field's hash, with nulls
        // adding 0 to match equals; for example, with a sessionId hash of 2 and checkIn 5, the
        // checkIn step gives 2*31+5 = 67. Overflow wraps silently.
        int result = sessionId.hashCode();
        result = result * 31 + Long.hashCode(checkIn);
        result = result * 31 + (checkOut == null ? 0 : checkOut.hashCode());
        result = result * 31 + attributedDate.hashCode();
        result = result * 31 + (checkInLat == null ? 0 : checkInLat.hashCode());
        result = result * 31 + (checkInLng == null ? 0 : checkInLng.hashCode());
        result = result * 31 + (checkOutLat == null ? 0 : checkOutLat.hashCode());
        result = result * 31 + (checkOutLng == null ? 0 : checkOutLng.hashCode());
        result = result * 31 + (checkInMapImagePath == null ? 0 : checkInMapImagePath.hashCode());
        result = result * 31 + (checkOutMapImagePath == null ? 0 : checkOutMapImagePath.hashCode());
        result = result * 31 + (contractualStartTime == null ? 0 : contractualStartTime.hashCode());
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(isCompanyInstructedEarlyStart);
        return result;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, with absent values shown as null.
        return "WorkSession(sessionId=" + sessionId + ", checkIn=" + checkIn + ", checkOut=" + checkOut
                + ", attributedDate=" + attributedDate + ", checkInLat=" + checkInLat + ", checkInLng=" + checkInLng
                + ", checkOutLat=" + checkOutLat + ", checkOutLng=" + checkOutLng + ", checkInMapImagePath="
                + checkInMapImagePath + ", checkOutMapImagePath=" + checkOutMapImagePath + ", contractualStartTime="
                + contractualStartTime + ", isCompanyInstructedEarlyStart=" + isCompanyInstructedEarlyStart + ")";
    }
}
