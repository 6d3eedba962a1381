/*
 * Outermost layer of the holiday API reply, which nests response, then header and body, then
 * items. Nothing here sets the field, so it stays null unless deserialization fills it.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayApiResponse {
    private HolidayResponseBody response;

    public final HolidayResponseBody getResponse() {
        return this.response;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayApiResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.response, ((HolidayApiResponse) obj).response);
    }

    /**
     * A missing response hashes to 0, any other to the body's own hash.
     */
    public final int hashCode() {
        HolidayResponseBody holidayResponseBody = this.response;
        if (holidayResponseBody == null) {
            return 0;
        }
        return holidayResponseBody.hashCode();
    }

    public final String toString() {
        return "HolidayApiResponse(response=" + this.response + ")";
    }
}
