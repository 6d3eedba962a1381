/*
 * Middle layer of the holiday reply, pairing a result header with the body that carries the items.
 * Either part may be null when the reply lacks it.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayResponseBody {
    private HolidayResponseItems body;
    private HolidayResponseHeader header;

    public final HolidayResponseItems getBody() {
        return this.body;
    }

    public final HolidayResponseHeader getHeader() {
        return this.header;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayResponseBody)) {
            return false;
        }
        HolidayResponseBody holidayResponseBody = (HolidayResponseBody) obj;
        // Header and body must both match, each through its own equals.
        return Intrinsics.areEqual(this.header, holidayResponseBody.header) && Intrinsics.areEqual(this.body, holidayResponseBody.body);
    }

    /**
     * Computed as header*31 plus body, each null adding 0, so a reply with neither part hashes to
     * 0.
     */
    public final int hashCode() {
        HolidayResponseHeader holidayResponseHeader = this.header;
        int hashCode = (holidayResponseHeader == null ? 0 : holidayResponseHeader.hashCode()) * 31;
        HolidayResponseItems holidayResponseItems = this.body;
        return hashCode + (holidayResponseItems != null ? holidayResponseItems.hashCode() : 0);
    }

    public final String toString() {
        return "HolidayResponseBody(header=" + this.header + ", body=" + this.body + ")";
    }
}
