/*
 * Body of the holiday reply, holding the item wrapper and a total count, and only the wrapper has
 * a getter.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayResponseItems {
    private HolidayItemsWrapper items;
    /**
     * Primitive, so it is 0 when the reply leaves it out.
     */
    private int totalCount;

    public final HolidayItemsWrapper getItems() {
        return this.items;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayResponseItems)) {
            return false;
        }
        HolidayResponseItems holidayResponseItems = (HolidayResponseItems) obj;
        return Intrinsics.areEqual(this.items, holidayResponseItems.items) && this.totalCount == holidayResponseItems.totalCount;
    }

    public final int hashCode() {
        HolidayItemsWrapper holidayItemsWrapper = this.items;
        // Computed as items*31 plus totalCount; e.g. no items and a totalCount of 3 give 3.
        return this.totalCount + ((holidayItemsWrapper == null ? 0 : holidayItemsWrapper.hashCode()) * 31);
    }

    public final String toString() {
        return "HolidayResponseItems(items=" + this.items + ", totalCount=" + this.totalCount + ")";
    }
}
