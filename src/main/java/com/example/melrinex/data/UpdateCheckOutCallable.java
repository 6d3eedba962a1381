/*
 * Closes a session by binding the checkout time, the optional coordinates and map path, and the
 * session id into the DAO's shared UPDATE, then runs it in a transaction. The shared statement is
 * acquired before binding and released in the outer finally, so it is handed back even if the
 * update or the transaction fails.
 */
package com.example.melrinex.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateCheckOutCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final long checkOut;
    final Double checkOutLat;
    final Double checkOutLng;
    final String checkOutMapImagePath;
    final String sessionId;

    /**
     * This constructor takes sessionId last while the DAO method takes it first, so arguments must
     * be passed in this order from updateCheckOut.
     */
    public UpdateCheckOutCallable(WorkSessionDao_Impl dao, long checkOut, Double checkOutLat, Double checkOutLng, String checkOutMapImagePath, String sessionId) {
        this.dao = dao;
        this.checkOut = checkOut;
        this.checkOutLat = checkOutLat;
        this.checkOutLng = checkOutLng;
        this.checkOutMapImagePath = checkOutMapImagePath;
        this.sessionId = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = WorkSessionDao_Impl.getPreparedStmtOfCompleteCheckOut(this.dao);
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // Indexes 1 to 5 follow the placeholder order in the UPDATE: checkOut, lat, lng, map path,
        // then sessionId.
        statement.bindLong(1, this.checkOut);
        if (this.checkOutLat == null) {
            statement.bindNull(2);
        } else {
            statement.bindDouble(2, this.checkOutLat);
        }
        if (this.checkOutLng == null) {
            statement.bindNull(3);
        } else {
            statement.bindDouble(3, this.checkOutLng);
        }
        if (this.checkOutMapImagePath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, this.checkOutMapImagePath);
        }
        statement.bindString(5, this.sessionId);
        try {
            RoomDatabase db = WorkSessionDao_Impl.getDb(this.dao);
            db.beginTransaction();
            try {
                // The changed-row count is ignored, so an unknown sessionId updates nothing and
                // the call still returns Unit.
                statement.executeUpdateDelete();
                WorkSessionDao_Impl.getDb(this.dao).setTransactionSuccessful();
            } finally {
                WorkSessionDao_Impl.getDb(this.dao).endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
