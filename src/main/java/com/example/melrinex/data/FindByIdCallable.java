/*
 * Runs the by-id query that the DAO binds and turns its first row, if there is one, into a
 * WorkSession; an unknown id gives null. Column positions are looked up by name before reading.
 * The cursor and the pooled query are released when the call ends, so each instance runs only
 * once.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class FindByIdCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final RoomSQLiteQuery statement;

    public FindByIdCallable(WorkSessionDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(WorkSessionDao_Impl.getDb(this.dao), this.statement, false, null);
        try {
            // Lookups throw if a column is absent, so the query must return every session column.
            int indexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int indexOfCheckIn = CursorUtil.getColumnIndexOrThrow(cursor, "checkIn");
            int indexOfCheckOut = CursorUtil.getColumnIndexOrThrow(cursor, "checkOut");
            int indexOfAttributedDate = CursorUtil.getColumnIndexOrThrow(cursor, "attributedDate");
            int indexOfCheckInLat = CursorUtil.getColumnIndexOrThrow(cursor, "checkInLat");
            int indexOfCheckInLng = CursorUtil.getColumnIndexOrThrow(cursor, "checkInLng");
            int indexOfCheckOutLat = CursorUtil.getColumnIndexOrThrow(cursor, "checkOutLat");
            int indexOfCheckOutLng = CursorUtil.getColumnIndexOrThrow(cursor, "checkOutLng");
            int indexOfCheckInMapImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "checkInMapImagePath");
            int indexOfCheckOutMapImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "checkOutMapImagePath");
            int indexOfContractualStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "contractualStartTime");
            int indexOfEarlyStart = CursorUtil.getColumnIndexOrThrow(cursor, "isCompanyInstructedEarlyStart");
            // This stays null when no row matches, and null is what callers get for an unknown id.
            WorkSession workSession = null;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                // Nullable columns go through isNull so that SQL NULL becomes Java null; the
                // integer flag becomes true for any nonzero value, so 1 gives true and 0 gives
                // false.
                workSession = new WorkSession(cursor.getString(indexOfSessionId), cursor.getLong(indexOfCheckIn), cursor.isNull(indexOfCheckOut) ? null : Long.valueOf(cursor.getLong(indexOfCheckOut)), cursor.getString(indexOfAttributedDate), cursor.isNull(indexOfCheckInLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLat)), cursor.isNull(indexOfCheckInLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLng)), cursor.isNull(indexOfCheckOutLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLat)), cursor.isNull(indexOfCheckOutLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLng)), cursor.isNull(indexOfCheckInMapImagePath) ? null : cursor.getString(indexOfCheckInMapImagePath), cursor.isNull(indexOfCheckOutMapImagePath) ? null : cursor.getString(indexOfCheckOutMapImagePath), cursor.isNull(indexOfContractualStartTime) ? null : cursor.getString(indexOfContractualStartTime), cursor.getInt(indexOfEarlyStart) != 0);
            }
            return workSession;
        } finally {
            cursor.close();
            // The query goes back to Room's pool here and must not be reused after this.
            this.statement.release();
        }
    }
}
