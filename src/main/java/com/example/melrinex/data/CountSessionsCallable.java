/*
 * Runs the row-count query that the DAO hands in and returns the count boxed as an Integer, then
 * gives the query back to Room's pool.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class CountSessionsCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final RoomSQLiteQuery statement;

    public CountSessionsCallable(WorkSessionDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(WorkSessionDao_Impl.getDb(this.dao), this.statement, false, null);
        try {
            // An empty cursor yields 0 here instead of a failed getInt.
            return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
