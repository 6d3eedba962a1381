/*
 * The five kinds of day a holiday value can take, with NONE meaning no holiday.
 */
package com.example.melrinex.data;

public enum HolidayType {
    NONE,
    WEEKLY_REST,
    STATUTORY,
    SUBSTITUTE,
    TEMPORARY
}
