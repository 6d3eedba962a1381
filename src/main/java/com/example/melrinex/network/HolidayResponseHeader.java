/*
 * Result header of the holiday reply, exposing the result code and message as read, and nothing
 * here interprets either value.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayResponseHeader {
    private String resultCode;
    private String resultMsg;

    public final String getResultCode() {
        return this.resultCode;
    }

    public final String getResultMsg() {
        return this.resultMsg;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayResponseHeader)) {
            return false;
        }
        HolidayResponseHeader holidayResponseHeader = (HolidayResponseHeader) obj;
        // Equal when both the code and the message match, with two nulls counting as equal.
        return Intrinsics.areEqual(this.resultCode, holidayResponseHeader.resultCode) && Intrinsics.areEqual(this.resultMsg, holidayResponseHeader.resultMsg);
    }

    /**
     * Computed as resultCode*31 plus resultMsg with a null adding 0; e.g. a null code and a
     * message m give m.hashCode().
     */
    public final int hashCode() {
        String resultCode = this.resultCode;
        int hashCode = (resultCode == null ? 0 : resultCode.hashCode()) * 31;
        String resultMsg = this.resultMsg;
        return hashCode + (resultMsg != null ? resultMsg.hashCode() : 0);
    }

    /**
     * Renders both fields, printing null for any missing one.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("HolidayResponseHeader(resultCode=");
        sb.append(this.resultCode);
        sb.append(", resultMsg=");
        sb.append(this.resultMsg);
        sb.append(')');
        return sb.toString();
    }
}
