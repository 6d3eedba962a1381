/*
 * Request body with a single deleteNow flag for account withdrawal.
 */
package com.example.melrinex.network;

public final class WithdrawAccountRequest {

    private final boolean deleteNow;

    public WithdrawAccountRequest(boolean deleteNow) {
        this.deleteNow = deleteNow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithdrawAccountRequest)) {
            return false;
        }
        return this.deleteNow == ((WithdrawAccountRequest) obj).deleteNow;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible requests
        // always hash differently.
        return Boolean.hashCode(this.deleteNow);
    }

    @Override
    public final String toString() {
        return "WithdrawAccountRequest(deleteNow=" + this.deleteNow + ")";
    }
}
