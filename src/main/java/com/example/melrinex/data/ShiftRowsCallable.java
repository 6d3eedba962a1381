package com.example.melrinex.data;

import E0.d;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps shift rows for the owner's database. Both statement and owner must be set before call(),
 * otherwise call() fails with a NullPointerException.
 */
class ShiftRowsCallable implements Callable<List<Shift>> {
    RoomSQLiteQuery statement;

    @Override
    public final void finalize() {
        // The query is released only on finalization, not after call(), so the statement stays
        // usable across repeated calls.
        this.statement.G();
    }

    ShiftDao_Impl owner;
    @Override
    public final List<Shift> call() {
        Cursor cursor = d.X(ShiftDao_Impl.getDb(owner), statement);
        try {
            int idIndex = v0.x_2.t(cursor, "id");
            int nameIndex = v0.x_2.t(cursor, "name");
            int startTimeIndex = v0.x_2.t(cursor, "startTime");
            int sortOrderIndex = v0.x_2.t(cursor, "sortOrder");
            List<Shift> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new Shift(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(startTimeIndex), cursor.getInt(sortOrderIndex)));
            }
            return list;
        } finally {
            // Only the cursor is closed here; the statement is left open for further calls.
            cursor.close();
        }
    }
}
