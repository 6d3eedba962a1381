package com.example.melrinex.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Constants keep declaration order in values(), so reordering or inserting one changes every later
 * ordinal.
 */
public enum HolidayType {
    NONE,
    WEEKLY_REST,
    STATUTORY,
    SUBSTITUTE,
    TEMPORARY;

    private static final /* synthetic */ EnumEntries<HolidayType> $ENTRIES;

    static {
        HolidayType[] values = values();
        $ENTRIES = EnumEntriesKt.enumEntries(values);
    }
}
