/*
 * Holds the list of holiday items, and HolidayItemsWrapperDeserializer always builds it with a
 * non-null list that is empty when the reply had no usable item.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HolidayItemsWrapper {
    private final List<HolidayItemDto> item;

    public HolidayItemsWrapper(List<HolidayItemDto> item) {
        this.item = item;
    }

    public final List<HolidayItemDto> getItem() {
        return this.item;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolidayItemsWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(this.item, ((HolidayItemsWrapper) obj).item);
    }

    /**
     * Uses the list's own hash, which depends on its elements and their order.
     */
    public final int hashCode() {
        return this.item.hashCode();
    }

    public final String toString() {
        return "HolidayItemsWrapper(item=" + this.item + ")";
    }
}
