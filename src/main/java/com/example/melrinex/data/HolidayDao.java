/*
 * Declares the holiday queries by year as suspending calls. Each takes a Continuation and returns
 * Object, which is how Kotlin suspend functions look from Java.
 */
package com.example.melrinex.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HolidayDao {

    public Object getHolidaysByYear(String year, Continuation<? super List<HolidayInfo>> $completion);

    public Object insertAll(List<HolidayInfo> holidays, Continuation<? super Unit> $completion);

    public Object deleteByYear(String year, Continuation<? super Unit> $completion);
}
