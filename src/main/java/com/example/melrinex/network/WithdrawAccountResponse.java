package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is a nullable wrapper type, so an absent value stays null rather than defaulting to
 * false or 0.
 */
public final class WithdrawAccountResponse {

    private String accountStatus;

    private Boolean alreadyWithdrawn;

    private Integer retentionYears;

    private Boolean deleteNowRequested;

    private Boolean externalAuthDeleted;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithdrawAccountResponse)) {
            return false;
        }
        WithdrawAccountResponse withdrawAccountResponse = (WithdrawAccountResponse) obj;
        // Boxed values are compared with null-safe equality, so null matches only null and a
        // Boolean false never equals null.
        return Intrinsics.areEqual(this.accountStatus, withdrawAccountResponse.accountStatus) && Intrinsics.areEqual(this.alreadyWithdrawn, withdrawAccountResponse.alreadyWithdrawn) && Intrinsics.areEqual(this.retentionYears, withdrawAccountResponse.retentionYears) && Intrinsics.areEqual(this.deleteNowRequested, withdrawAccountResponse.deleteNowRequested) && Intrinsics.areEqual(this.externalAuthDeleted, withdrawAccountResponse.externalAuthDeleted);
    }

    @Override
    public final int hashCode() {
        // Each field contributes 0 when null and the running total is multiplied by 31; an
        // all-null response hashes to 0.
        String str = this.accountStatus;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        Boolean bool = this.alreadyWithdrawn;
        int iHashCode2 = (iHashCode + (bool == null ? 0 : bool.hashCode())) * 31;
        Integer num = this.retentionYears;
        int iHashCode3 = (iHashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Boolean bool2 = this.deleteNowRequested;
        int iHashCode4 = (iHashCode3 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Boolean bool3 = this.externalAuthDeleted;
        return iHashCode4 + (bool3 != null ? bool3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WithdrawAccountResponse(accountStatus=" + this.accountStatus + ", alreadyWithdrawn=" + this.alreadyWithdrawn + ", retentionYears=" + this.retentionYears + ", deleteNowRequested=" + this.deleteNowRequested + ", externalAuthDeleted=" + this.externalAuthDeleted + ")";
    }
}
