package com.example.melrinex.data;

import R3.d;

import T3.c_2;

import java.util.List;

public interface HolidayDao {

    /**
     * The year is matched as a text prefix of the stored dates.
     */
    public Object getHolidaysByYear(String year, c_2 $completion);

    public Object insertAll(List<HolidayInfo> holidays, c_2 $completion);

    public Object deleteByYear(String year, d $completion);
}
