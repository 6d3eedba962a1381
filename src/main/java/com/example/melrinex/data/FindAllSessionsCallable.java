/*
 * Runs a one-shot list query that the DAO hands in and maps every cursor row into a WorkSession,
 * keeping the cursor's order. Column positions are looked up by name once, and then each row is
 * read by index. The cursor and the pooled query are both released when the call ends, so each
 * instance runs only once.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class FindAllSessionsCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final RoomSQLiteQuery statement;

    public FindAllSessionsCallable(WorkSessionDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(WorkSessionDao_Impl.getDb(this.dao), this.statement, false, null);
        try {
            // Each lookup throws if the result lacks that column, so the query must select all
            // twelve session columns, as SELECT * does.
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
            // The list is sized from the row count so it does not grow while filling; an empty
            // table gives an empty list, not null.
            ArrayList sessions = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(indexOfSessionId);
                long checkIn = cursor.getLong(indexOfCheckIn);
                // Nullable columns are checked with isNull first, because getLong or getDouble on
                // NULL could return 0 instead of null.
                Long checkOut = cursor.isNull(indexOfCheckOut) ? null : Long.valueOf(cursor.getLong(indexOfCheckOut));
                String attributedDate = cursor.getString(indexOfAttributedDate);
                // The flag column is stored as an integer: 1 maps to true and 0 to false, and any
                // other nonzero value also maps to true.
                sessions.add(new WorkSession(sessionId, checkIn, checkOut, attributedDate, cursor.isNull(indexOfCheckInLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLat)), cursor.isNull(indexOfCheckInLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckInLng)), cursor.isNull(indexOfCheckOutLat) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLat)), cursor.isNull(indexOfCheckOutLng) ? null : Double.valueOf(cursor.getDouble(indexOfCheckOutLng)), cursor.isNull(indexOfCheckInMapImagePath) ? null : cursor.getString(indexOfCheckInMapImagePath), cursor.isNull(indexOfCheckOutMapImagePath) ? null : cursor.getString(indexOfCheckOutMapImagePath), cursor.isNull(indexOfContractualStartTime) ? null : cursor.getString(indexOfContractualStartTime), cursor.getInt(indexOfEarlyStart) != 0));
            }
            return sessions;
        } finally {
            cursor.close();
            // This returns the query to Room's shared pool, so it must not be bound or run again
            // afterwards.
            this.statement.release();
        }
    }
}
