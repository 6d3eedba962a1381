package com.example.melrinex.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one WorkSession as a row of work_sessions.
 */
class WorkSessionInsertionAdapter extends EntityInsertionAdapter {
    final WorkSessionDao_Impl dao;

    public WorkSessionInsertionAdapter(WorkSessionDao_Impl workSessionDao_Impl, AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
        this.dao = workSessionDao_Impl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        WorkSession workSession = (WorkSession) obj;
        supportSQLiteStatement.bindString(1, workSession.getSessionId());
        supportSQLiteStatement.bindLong(2, workSession.getCheckIn());
        // Nullable fields take a separate branch when the getter returns null. sessionId, checkIn
        // and attributedDate have no such branch.
        if (workSession.getCheckOut() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, workSession.getCheckOut());
        }
        supportSQLiteStatement.bindString(4, workSession.getAttributedDate());
        if (workSession.getCheckInLat() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindDouble(5, workSession.getCheckInLat());
        }
        if (workSession.getCheckInLng() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindDouble(6, workSession.getCheckInLng());
        }
        if (workSession.getCheckOutLat() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindDouble(7, workSession.getCheckOutLat());
        }
        if (workSession.getCheckOutLng() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindDouble(8, workSession.getCheckOutLng());
        }
        if (workSession.getCheckInMapImagePath() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, workSession.getCheckInMapImagePath());
        }
        if (workSession.getCheckOutMapImagePath() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, workSession.getCheckOutMapImagePath());
        }
        if (workSession.getContractualStartTime() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, workSession.getContractualStartTime());
        }
        // Stored as 1 or 0. The readers treat any non-zero value as true.
        supportSQLiteStatement.bindLong(12, workSession.isCompanyInstructedEarlyStart() ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // With OR ABORT, a row that breaks a table constraint fails the insert instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `work_sessions` (`sessionId`,`checkIn`,`checkOut`,`attributedDate`,`checkInLat`,`checkInLng`,`checkOutLat`,`checkOutLng`,`checkInMapImagePath`,`checkOutMapImagePath`,`contractualStartTime`,`isCompanyInstructedEarlyStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
