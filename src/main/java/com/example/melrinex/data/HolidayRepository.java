package com.example.melrinex.data;

import T3.c_2;

/**
 * 祝日データを管理するリポジトリ。
 */
public abstract interface HolidayRepository {
    
    /**
     * The year is an int here, while the DAO takes it as text.
     */
    public abstract Object getHolidaysForYear(int year, c_2 continuation);
    
    public abstract Object refreshHolidaysForYear(int year, c_2 continuation);
}
