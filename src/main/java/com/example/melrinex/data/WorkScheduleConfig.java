/*
 * Value pairing a worker id with a weekly rest day. The no-argument constructor fixes them to
 * "default" and Sunday, and equality and hash use both fields.
 */
package com.example.melrinex.data;

import java.time.DayOfWeek;

import kotlin.jvm.internal.Intrinsics;

public final class WorkScheduleConfig {

    private final DayOfWeek weeklyRestDay;

    private final String workerId;

    public WorkScheduleConfig() {
        // The null check always passes because the day is a constant. The private final fields
        // cannot be changed after construction.
        DayOfWeek weeklyRestDay = DayOfWeek.SUNDAY;
        Intrinsics.checkNotNullParameter(weeklyRestDay, "weeklyRestDay");
        this.workerId = "default";
        this.weeklyRestDay = weeklyRestDay;
    }

    public final DayOfWeek getWeeklyRestDay() {
        return this.weeklyRestDay;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkScheduleConfig)) {
            return false;
        }
        WorkScheduleConfig workScheduleConfig = (WorkScheduleConfig) other;
        return Intrinsics.areEqual(this.workerId, workScheduleConfig.workerId)
                && this.weeklyRestDay == workScheduleConfig.weeklyRestDay;
    }

    public final int hashCode() {
        // The hash is the workerId hash times 31 plus the DayOfWeek hash. An enum's hash is
        // identity-based, so this value can differ between runs.
        return this.weeklyRestDay.hashCode()
                + (this.workerId.hashCode() * 31);
    }

    public final String toString() {
        return "WorkScheduleConfig(workerId=" + this.workerId + ", weeklyRestDay=" + this.weeklyRestDay + ")";
    }
}
