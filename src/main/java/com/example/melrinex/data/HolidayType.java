package com.example.melrinex.data;

import com.bumptech.glide.c_2;

import kotlin.enums.EnumEntries;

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
        $ENTRIES = c_2.k(values);
    }
}
