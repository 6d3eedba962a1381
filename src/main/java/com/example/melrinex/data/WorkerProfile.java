/*
 * Holds one worker's profile as an immutable value: its row id, workplace type, hourly wage and an
 * optional default contract start time. Equality and hashing cover all four fields, and copy
 * builds a changed instance that keeps the same id. WorkerProfileDao_Impl writes and reads
 * instances of it as the worker_profile row.
 */
package com.example.melrinex.data;

import model.WorkplaceType;

public final class WorkerProfile {

    /** Fixed primary-key value of the single profile row. */
    public static final int SINGLETON_ID = 0;

    public static final Companion Companion = new Companion();

    /**
     * No argument is checked here, but hashCode and the DAO's bind both dereference workplaceType,
     * so it must not be null; only defaultContractStartTime may be null.
     */
    public WorkerProfile(
            int id,
            WorkplaceType workplaceType,
            int hourlyWage,
            String defaultContractStartTime) {
        this.id                       = id;
        this.workplaceType            = workplaceType;
        this.hourlyWage               = hourlyWage;
        this.defaultContractStartTime = defaultContractStartTime;
    }

    private final int id;
    private final WorkplaceType workplaceType;
    private final int hourlyWage;
    private final String defaultContractStartTime;

    // ── Data-class copy boilerplate ───────────────────────────────────────────

    /** Each set bit in flags (2, 4, 8) keeps the source's value for that field; the id is always kept. */
    public static WorkerProfile copy(WorkerProfile src, WorkplaceType workplaceType,
                                     int hourlyWage, String defaultContractStartTime,
                                     int flags) {
        // For example, flags 6 (2 and 4) keeps src's workplace type and wage and takes the given
        // start time, while flags 0 takes all three arguments. The id comes from src whatever the
        // flags are, so a copy always targets the same row.
        int newId = src.id;
        WorkplaceType newWorkplaceType = (flags & 2) != 0 ? src.workplaceType : workplaceType;
        int newWage = (flags & 4) != 0 ? src.hourlyWage : hourlyWage;
        String newStart = (flags & 8) != 0 ? src.defaultContractStartTime : defaultContractStartTime;
        return new WorkerProfile(newId, newWorkplaceType, newWage, newStart);
    }

    public int getId() { return id; }
    public WorkplaceType getWorkplaceType() { return workplaceType; }
    public int getHourlyWage() { return hourlyWage; }
    public String getDefaultContractStartTime() { return defaultContractStartTime; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorkerProfile)) return false;
        WorkerProfile that = (WorkerProfile) o;
        // WorkplaceType is an enum, so == compares constants directly, and Objects.equals lets two
        // null start times count as equal.
        return id == that.id
                && workplaceType == that.workplaceType
                && hourlyWage == that.hourlyWage
                && java.util.Objects.equals(defaultContractStartTime, that.defaultContractStartTime);
    }

    @Override public int hashCode() {
        // Folds the same four fields that equals compares with the usual multiplier of 31, so
        // equal profiles always give equal hashes.
        int result = Integer.hashCode(id);
        result = 31 * result + workplaceType.hashCode();
        result = 31 * result + hourlyWage;
        result = 31 * result + (defaultContractStartTime != null ? defaultContractStartTime.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "WorkerProfile(id=" + id + ", workplaceType=" + workplaceType
                + ", hourlyWage=" + hourlyWage
                + ", defaultContractStartTime=" + defaultContractStartTime + ')';
    }

    public static final class Companion {}
}
