/*
 * Declares how a year's holidays are fetched or refreshed, as suspending calls that return Object
 * through a Continuation.
 */
package com.example.melrinex.data;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Repository that manages the holiday data.
 */
public abstract interface HolidayRepository {
    
    public abstract Object getHolidays(int year, Continuation<? super List<HolidayInfo>> continuation);
    
    public abstract Object forceRefresh(int year, Continuation<? super List<HolidayInfo>> continuation);
}
