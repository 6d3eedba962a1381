/*
 * Binds each WorkSession field into the twelve placeholders of an INSERT for work_sessions, in the
 * column order the query lists. Nullable fields are bound as SQL NULL when absent, and the boolean
 * flag is stored as 1 or 0.
 */
package com.example.melrinex.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

class WorkSessionInsertionAdapter extends EntityInsertionAdapter {
    final WorkSessionDao_Impl dao;

    public WorkSessionInsertionAdapter(WorkSessionDao_Impl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Room passes the entity as Object; anything other than a WorkSession throws
        // ClassCastException here.
        WorkSession workSession = (WorkSession) value;
        // Placeholder indexes 1 to 12 must stay aligned with the column list in createQuery.
        statement.bindString(1, workSession.getSessionId());
        statement.bindLong(2, workSession.getCheckIn());
        if (workSession.getCheckOut() == null) {
            statement.bindNull(3);
        } else {
            // The Long is unboxed only after the null check; unboxing a null would throw
            // NullPointerException.
            statement.bindLong(3, workSession.getCheckOut());
        }
        // sessionId and attributedDate are bound without a null check, unlike the optional
        // columns.
        statement.bindString(4, workSession.getAttributedDate());
        if (workSession.getCheckInLat() == null) {
            statement.bindNull(5);
        } else {
            statement.bindDouble(5, workSession.getCheckInLat());
        }
        if (workSession.getCheckInLng() == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, workSession.getCheckInLng());
        }
        if (workSession.getCheckOutLat() == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, workSession.getCheckOutLat());
        }
        if (workSession.getCheckOutLng() == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, workSession.getCheckOutLng());
        }
        if (workSession.getCheckInMapImagePath() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, workSession.getCheckInMapImagePath());
        }
        if (workSession.getCheckOutMapImagePath() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, workSession.getCheckOutMapImagePath());
        }
        if (workSession.getContractualStartTime() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, workSession.getContractualStartTime());
        }
        // The flag is stored as an integer, with true as 1 and false as 0, which matches the
        // nonzero test the readers apply.
        statement.bindLong(12, workSession.isCompanyInstructedEarlyStart() ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // INSERT OR ABORT makes any constraint violation fail the statement and throw, which rolls
        // back InsertSessionCallable's transaction.
        return "INSERT OR ABORT INTO `work_sessions` (`sessionId`,`checkIn`,`checkOut`,`attributedDate`,`checkInLat`,`checkInLng`,`checkOutLat`,`checkOutLng`,`checkInMapImagePath`,`checkOutMapImagePath`,`contractualStartTime`,`isCompanyInstructedEarlyStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
