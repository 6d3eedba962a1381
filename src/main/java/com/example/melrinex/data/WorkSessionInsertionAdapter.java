package com.example.melrinex.data;

import androidx.room.EntityInsertionAdapter;

import m0.j_2;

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
    public final void e(j_2 supportSQLiteStatement, Object obj) {
        WorkSession workSession = (WorkSession) obj;
        supportSQLiteStatement.l(1, workSession.getSessionId());
        supportSQLiteStatement.y(2, workSession.getCheckIn());
        // Nullable fields take a separate branch when the getter returns null. sessionId, checkIn
        // and attributedDate have no such branch.
        if (workSession.getCheckOut() == null) {
            supportSQLiteStatement.n(3);
        } else {
            supportSQLiteStatement.y(3, workSession.getCheckOut());
        }
        supportSQLiteStatement.l(4, workSession.getAttributedDate());
        if (workSession.getCheckInLat() == null) {
            supportSQLiteStatement.n(5);
        } else {
            supportSQLiteStatement.q(5, workSession.getCheckInLat());
        }
        if (workSession.getCheckInLng() == null) {
            supportSQLiteStatement.n(6);
        } else {
            supportSQLiteStatement.q(6, workSession.getCheckInLng());
        }
        if (workSession.getCheckOutLat() == null) {
            supportSQLiteStatement.n(7);
        } else {
            supportSQLiteStatement.q(7, workSession.getCheckOutLat());
        }
        if (workSession.getCheckOutLng() == null) {
            supportSQLiteStatement.n(8);
        } else {
            supportSQLiteStatement.q(8, workSession.getCheckOutLng());
        }
        if (workSession.getCheckInMapImagePath() == null) {
            supportSQLiteStatement.n(9);
        } else {
            supportSQLiteStatement.l(9, workSession.getCheckInMapImagePath());
        }
        if (workSession.getCheckOutMapImagePath() == null) {
            supportSQLiteStatement.n(10);
        } else {
            supportSQLiteStatement.l(10, workSession.getCheckOutMapImagePath());
        }
        if (workSession.getContractualStartTime() == null) {
            supportSQLiteStatement.n(11);
        } else {
            supportSQLiteStatement.l(11, workSession.getContractualStartTime());
        }
        // Stored as 1 or 0. The readers treat any non-zero value as true.
        supportSQLiteStatement.y(12, workSession.isCompanyInstructedEarlyStart() ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public final String c() {
        // With OR ABORT, a row that breaks a table constraint fails the insert instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `work_sessions` (`sessionId`,`checkIn`,`checkOut`,`attributedDate`,`checkInLat`,`checkInLng`,`checkOutLat`,`checkOutLng`,`checkInMapImagePath`,`checkOutMapImagePath`,`contractualStartTime`,`isCompanyInstructedEarlyStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
