package com.example.melrinex.data;

import E0.d;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

class CountSessionsCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final RoomSQLiteQuery statement;

    public CountSessionsCallable(WorkSessionDao_Impl workSessionDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = workSessionDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = d.X(WorkSessionDao_Impl.getDb(this.dao), this.statement);
        try {
            // An empty result gives 0 rather than reading from a cursor with no row.
            return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
        } finally {
            // These sit in finally, so both run even when reading the count throws.
            cursor.close();
            this.statement.G();
        }
    }
}
