/*
 * Turns the rows of a prepared Room query into a list of Shift objects. The query runs against the
 * owner DAO's database, fetched through its static accessor. Both statement and owner must be set
 * before call.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ShiftRowsCallable implements Callable<List<Shift>> {
    RoomSQLiteQuery statement;

    /**
     * The statement is released only here, when the object is collected, and not after each query.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    ShiftDao_Impl owner;
    @Override
    public final List<Shift> call() {
        // Looks up each column index by name, so the column order of the query does not matter. A
        // missing column makes getColumnIndexOrThrow throw.
        Cursor cursor = DBUtil.query(ShiftDao_Impl.getDb(owner), statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            // The list is presized to the row count, and a query with no rows yields an empty
            // list.
            List<Shift> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new Shift(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(startTimeIndex), cursor.getInt(sortOrderIndex)));
            }
            return list;
        } finally {
            // Only the cursor is closed here, and the statement stays acquired.
            cursor.close();
        }
    }
}
