/*
 * Describes how a payment is to be made: whether a receiving account is ready, its bank, number
 * and holder, a pricing map, a deposit code and the depositor name. Nothing here assigns the
 * fields, so they start null or false until deserialization fills them. Every field but
 * depositCode has a getter.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PaymentInfoResponse {
    private String accountHolder;
    private String accountNumber;
    /**
     * Primitive, so it reads false when the reply leaves it out.
     */
    private boolean accountReady;
    private String bankName;
    private String depositCode;
    private String depositorName;
    /**
     * Maps string keys to integer prices as received, and getPricing returns this same map object.
     */
    private Map<String, Integer> pricing;

    public final String getAccountHolder() {
        return this.accountHolder;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final boolean getAccountReady() {
        return this.accountReady;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getDepositorName() {
        return this.depositorName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentInfoResponse)) {
            return false;
        }
        PaymentInfoResponse paymentInfoResponse = (PaymentInfoResponse) obj;
        // Compares accountReady first, then bankName, accountNumber, accountHolder, pricing,
        // depositCode and depositorName, with two nulls counting as equal.
        return this.accountReady == paymentInfoResponse.accountReady && Intrinsics.areEqual(this.bankName, paymentInfoResponse.bankName) && Intrinsics.areEqual(this.accountNumber, paymentInfoResponse.accountNumber) && Intrinsics.areEqual(this.accountHolder, paymentInfoResponse.accountHolder) && Intrinsics.areEqual(this.pricing, paymentInfoResponse.pricing) && Intrinsics.areEqual(this.depositCode, paymentInfoResponse.depositCode) && Intrinsics.areEqual(this.depositorName, paymentInfoResponse.depositorName);
    }

    public final Map<String, Integer> getPricing() {
        return this.pricing;
    }

    /**
     * Starts from 1231 or 1237 for accountReady, then folds each field with a multiplier of 31,
     * each null string adding 0; e.g. accountReady false, all strings null and an empty pricing
     * map give 1237 multiplied by 31 six times, with int overflow.
     */
    public final int hashCode() {
        int i = this.accountReady ? 1231 : 1237;
        String bankName = this.bankName;
        int hashCode = (i * 31) + (bankName == null ? 0 : bankName.hashCode());
        String accountNumber = this.accountNumber;
        int hashCode2 = ((((hashCode * 31) + (accountNumber == null ? 0 : accountNumber.hashCode())) * 31) + (this.accountHolder == null ? 0 : this.accountHolder.hashCode())) * 31;
        int hashCode3 = (this.pricing.hashCode() + hashCode2) * 31;
        String depositCode = this.depositCode;
        int hashCode4 = (hashCode3 + (depositCode == null ? 0 : depositCode.hashCode())) * 31;
        String depositorName = this.depositorName;
        return hashCode4 + (depositorName != null ? depositorName.hashCode() : 0);
    }

    /**
     * Prints all seven fields, accountNumber and depositCode included.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentInfoResponse(accountReady=");
        sb.append(this.accountReady);
        sb.append(", bankName=");
        sb.append(this.bankName);
        sb.append(", accountNumber=");
        sb.append(this.accountNumber);
        sb.append(", accountHolder=");
        sb.append(this.accountHolder);
        sb.append(", pricing=");
        sb.append(this.pricing);
        sb.append(", depositCode=");
        sb.append(this.depositCode);
        sb.append(", depositorName=");
        sb.append(this.depositorName);
        sb.append(')');
        return sb.toString();
    }
}
