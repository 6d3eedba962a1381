package com.example.melrinex.data;

import E0.d;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import v0.x_2;

/**
 * Reads the session with the latest checkIn, open or closed, into a WorkSession.
 */
class FindLatestSessionCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final RoomSQLiteQuery statement;

    public FindLatestSessionCallable(WorkSessionDao_Impl workSessionDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = workSessionDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = d.X(WorkSessionDao_Impl.getDb(this.dao), this.statement);
        try {
            int indexOfSessionId = x_2.t(cursor, "sessionId");
            int indexOfCheckIn = x_2.t(cursor, "checkIn");
            int indexOfCheckOut = x_2.t(cursor, "checkOut");
            int indexOfAttributedDate = x_2.t(cursor, "attributedDate");
            int indexOfCheckInLat = x_2.t(cursor, "checkInLat");
            int indexOfCheckInLng = x_2.t(cursor, "checkInLng");
            int indexOfCheckOutLat = x_2.t(cursor, "checkOutLat");
            int indexOfCheckOutLng = x_2.t(cursor, "checkOutLng");
            int indexOfCheckInMapImagePath = x_2.t(cursor, "checkInMapImagePath");
            int indexOfCheckOutMapImagePath = x_2.t(cursor, "checkOutMapImagePath");
            int indexOfContractualStartTime = x_2.t(cursor, "contractualStartTime");
            int indexOfEarlyStart = x_2.t(cursor, "isCompanyInstructedEarlyStart");
            // Stays null when the table is empty.
            WorkSession workSession = null;
            if (cursor.moveToFirst()) {
                // Same mapping as the other readers: constructor order, isNull before every
                // nullable primitive read, and non-zero meaning true for the last field. A column
                // change must be made in each reader.
                workSession = new WorkSession(cursor.getString(indexOfSessionId), cursor.getLong(indexOfCheckIn), cursor.isNull(indexOfCheckOut) ? null : Long.valueOf(cursor.getLong(indexOfCheckOut)), cursor.getString(indexOfAttributedDate), cursor.isNull(indexOfCheckInLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLat)), cursor.isNull(indexOfCheckInLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLng)), cursor.isNull(indexOfCheckOutLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLat)), cursor.isNull(indexOfCheckOutLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLng)), cursor.isNull(indexOfCheckInMapImagePath) ? null : cursor.getString(indexOfCheckInMapImagePath), cursor.isNull(indexOfCheckOutMapImagePath) ? null : cursor.getString(indexOfCheckOutMapImagePath), cursor.isNull(indexOfContractualStartTime) ? null : cursor.getString(indexOfContractualStartTime), cursor.getInt(indexOfEarlyStart) != 0);
            }
            return workSession;
        } finally {
            // Both run in finally, so they happen even when mapping the row throws.
            cursor.close();
            this.statement.G();
        }
    }
}
