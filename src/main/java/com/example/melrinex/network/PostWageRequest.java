/*
 * Immutable pair of an hourly wage and the date it takes effect, sent as the body of
 * WageApiService.postWage; equality, hash and text use both fields.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class PostWageRequest {

    private final int hourlyWage;

    private final String effectiveDate;

    public PostWageRequest(int hourlyWage, String effectiveDate) {
        // A null effectiveDate throws here, which lets hashCode call effectiveDate.hashCode()
        // without a check; hourlyWage is an int and takes any value, including zero or negative.
        Intrinsics.checkNotNullParameter(effectiveDate, "effectiveDate");
        this.hourlyWage = hourlyWage;
        this.effectiveDate = effectiveDate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostWageRequest)) {
            return false;
        }
        PostWageRequest postWageRequest = (PostWageRequest) obj;
        return this.hourlyWage == postWageRequest.hourlyWage && Intrinsics.areEqual(this.effectiveDate, postWageRequest.effectiveDate);
    }

    @Override
    public final int hashCode() {
        // Example: hourlyWage 10000 gives 10000 * 31 = 310000, then the date's hash is added; int
        // overflow wraps silently.
        return this.effectiveDate.hashCode() + (Integer.hashCode(this.hourlyWage) * 31);
    }

    @Override
    public final String toString() {
        return "PostWageRequest(hourlyWage=" + this.hourlyWage + ", effectiveDate=" + this.effectiveDate + ')';
    }
}
