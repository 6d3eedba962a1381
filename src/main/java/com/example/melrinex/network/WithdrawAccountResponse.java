/*
 * Describes the result of an account withdrawal: an account status, whether it was already
 * withdrawn, a retention period in years, and the deleteNowRequested and externalAuthDeleted
 * flags. All five fields are nullable and none has a getter, so they are read only through equals,
 * hashCode and toString.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawAccountResponse {

    private String accountStatus;

    /**
     * Boxed Boolean and Integer types allow null, which equals keeps distinct from false or 0.
     */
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
        // Each of the five fields is compared null-safely, so a null only equals another null, and
        // the chain stops at the first mismatch.
        return Intrinsics.areEqual(this.accountStatus, withdrawAccountResponse.accountStatus) && Intrinsics.areEqual(this.alreadyWithdrawn, withdrawAccountResponse.alreadyWithdrawn) && Intrinsics.areEqual(this.retentionYears, withdrawAccountResponse.retentionYears) && Intrinsics.areEqual(this.deleteNowRequested, withdrawAccountResponse.deleteNowRequested) && Intrinsics.areEqual(this.externalAuthDeleted, withdrawAccountResponse.externalAuthDeleted);
    }

    @Override
    public final int hashCode() {
        String accountStatus = this.accountStatus;
        // Every field, including the status string, counts as 0 when null, so an object whose
        // fields are all null hashes to 0.
        int hashCode = (accountStatus == null ? 0 : accountStatus.hashCode()) * 31;
        Boolean alreadyWithdrawn = this.alreadyWithdrawn;
        int hashCode2 = (hashCode + (alreadyWithdrawn == null ? 0 : alreadyWithdrawn.hashCode())) * 31;
        Integer retentionYears = this.retentionYears;
        int hashCode3 = (hashCode2 + (retentionYears == null ? 0 : retentionYears.hashCode())) * 31;
        Boolean deleteNowRequested = this.deleteNowRequested;
        int hashCode4 = (hashCode3 + (deleteNowRequested == null ? 0 : deleteNowRequested.hashCode())) * 31;
        Boolean externalAuthDeleted = this.externalAuthDeleted;
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so with every other field null and
        // externalAuthDeleted true the result is 1231.
        return hashCode4 + (externalAuthDeleted != null ? externalAuthDeleted.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WithdrawAccountResponse(accountStatus=" + this.accountStatus + ", alreadyWithdrawn=" + this.alreadyWithdrawn + ", retentionYears=" + this.retentionYears + ", deleteNowRequested=" + this.deleteNowRequested + ", externalAuthDeleted=" + this.externalAuthDeleted + ")";
    }
}
