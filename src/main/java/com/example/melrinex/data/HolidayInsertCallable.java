package com.example.melrinex.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Inserts a single holiday inside a transaction.
class HolidayInsertCallable implements Callable<Unit> {
    HolidayDao_Impl holidayDao;
    HolidayInfo holiday;

    /**
     * It goes through the DAO's static accessors because those fields are private. endTransaction()
     * runs even when insert throws.
     */
    @Override
    public Unit call() {
        HolidayDao_Impl.getDatabase(holidayDao).beginTransaction();
        try {
            HolidayDao_Impl.getInsertionAdapter(holidayDao).insert(holiday);
            HolidayDao_Impl.getDatabase(holidayDao).setTransactionSuccessful();
        } finally {
            HolidayDao_Impl.getDatabase(holidayDao).endTransaction();
        }
        return Unit.INSTANCE;
    }
}
