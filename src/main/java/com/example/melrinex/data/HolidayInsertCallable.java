package com.example.melrinex.data;

import O3.k_2;

import java.util.concurrent.Callable;

// Inserts a single holiday inside a transaction.
class HolidayInsertCallable implements Callable<k_2> {
    HolidayDao_Impl holidayDao;
    HolidayInfo holiday;

    /**
     * It goes through the DAO's static accessors because those fields are private. q() runs even
     * when g throws.
     */
    @Override
    public k_2 call() {
        HolidayDao_Impl.getDatabase(holidayDao).c();
        try {
            HolidayDao_Impl.getInsertionAdapter(holidayDao).g(holiday);
            HolidayDao_Impl.getDatabase(holidayDao).v();
        } finally {
            HolidayDao_Impl.getDatabase(holidayDao).q();
        }
        return k_2.a;
    }
}
