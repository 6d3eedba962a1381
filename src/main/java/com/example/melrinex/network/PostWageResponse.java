/*
 * Carries the reply to a wage submission: the wage and its effective date, whether it is below a
 * minimum wage, that minimum amount when present, and a flag for missing minimum-wage data.
 * Getters expose four of the five fields; hourlyWage is read only by equals, hashCode and
 * toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class PostWageResponse {

    private int hourlyWage;

    private String effectiveDate;

    private boolean isBelowMinimumWage;

    /**
     * Boxed so it can be null; equals treats null as its own value and hashCode counts it as 0.
     */
    private Integer minimumWageKrw;

    private boolean minimumWageDataMissing;

    public final String getEffectiveDate() {
        return this.effectiveDate;
    }

    public final boolean getMinimumWageDataMissing() {
        return this.minimumWageDataMissing;
    }

    public final Integer getMinimumWageKrw() {
        return this.minimumWageKrw;
    }

    public final boolean getIsBelowMinimumWage() {
        return this.isBelowMinimumWage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostWageResponse)) {
            return false;
        }
        PostWageResponse postWageResponse = (PostWageResponse) obj;
        return this.hourlyWage == postWageResponse.hourlyWage && Intrinsics.areEqual(this.effectiveDate, postWageResponse.effectiveDate) && this.isBelowMinimumWage == postWageResponse.isBelowMinimumWage && Intrinsics.areEqual(this.minimumWageKrw, postWageResponse.minimumWageKrw) && this.minimumWageDataMissing == postWageResponse.minimumWageDataMissing;
    }

    @Override
    public final int hashCode() {
        // Folds in declaration order with multiplier 31: ((hourlyWage * 31 + effectiveDate) * 31 +
        // isBelowMinimumWage) * 31.
        int hashCode = (Boolean.hashCode(this.isBelowMinimumWage) + ((Integer.hashCode(this.hourlyWage) * 31 + this.effectiveDate.hashCode()) * 31)) * 31;
        Integer minimumWageKrw = this.minimumWageKrw;
        // Then adds minimumWageKrw (0 when null), multiplies by 31 and adds the missing-data
        // flag's 1231 or 1237.
        return Boolean.hashCode(this.minimumWageDataMissing) + ((hashCode + (minimumWageKrw == null ? 0 : minimumWageKrw.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "PostWageResponse(hourlyWage=" + this.hourlyWage + ", effectiveDate=" + this.effectiveDate + ", isBelowMinimumWage=" + this.isBelowMinimumWage + ", minimumWageKrw=" + this.minimumWageKrw + ", minimumWageDataMissing=" + this.minimumWageDataMissing + ")";
    }
}
