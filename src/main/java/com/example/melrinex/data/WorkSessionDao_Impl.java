package com.example.melrinex.data;

import A0.i_2;
import A0.k_2;

import E0.d;

import T3.c_2;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.e_2;

/**
 * Access to the work_sessions table. The insert adapter and the check-out statement are created
 * once per DAO and reused by every call.
 */
public final class WorkSessionDao_Impl implements WorkSessionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfWorkSession;
    private final SharedSQLiteStatement __preparedStmtOfCompleteCheckOut;

    public WorkSessionDao_Impl(AppDatabase_Impl appDatabase_Impl) {
        this.__db = appDatabase_Impl;
        this.__insertionAdapterOfWorkSession = new WorkSessionInsertionAdapter(this, appDatabase_Impl);
        this.__preparedStmtOfCompleteCheckOut = new CompleteCheckOutStatement(this, appDatabase_Impl);
    }

    /**
     * These static accessors let the separate callable classes reach this DAO's private fields.
     * They add no logic of their own.
     */
    public static RoomDatabase getDb(WorkSessionDao_Impl workSessionDao_Impl) {
        return workSessionDao_Impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfWorkSession(WorkSessionDao_Impl workSessionDao_Impl) {
        return workSessionDao_Impl.__insertionAdapterOfWorkSession;
    }

    public static SharedSQLiteStatement getPreparedStmtOfCompleteCheckOut(WorkSessionDao_Impl workSessionDao_Impl) {
        return workSessionDao_Impl.__preparedStmtOfCompleteCheckOut;
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object insert(final WorkSession workSession, k_2 suspendTaskLambda) {
        return d.B(this.__db, new InsertSessionCallable(this, workSession), suspendTaskLambda);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object updateCheckOut(final String sessionId, final long checkOut, final Double checkOutLat, final Double checkOutLng, final String checkOutMapImagePath, k_2 suspendTaskLambda) {
        // Arguments must stay in the order of UpdateCheckOutCallable's constructor. checkOutLat
        // and checkOutLng share a type, as do checkOutMapImagePath and sessionId, so a swap would
        // still compile.
        return d.B(this.__db, new UpdateCheckOutCallable(this, checkOut, checkOutLat, checkOutLng, checkOutMapImagePath, sessionId), suspendTaskLambda);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findOpenSession(T3.j_2 suspendLambdaBase) {
        // An open session is one whose checkOut is NULL. If several are open, the one with the
        // latest checkIn wins, and none at all gives null.
        return d.A(this.__db, new CancellationSignal(), new FindOpenSessionCallable(this, RoomSQLiteQuery.t(0, "SELECT * FROM work_sessions WHERE checkOut IS NULL ORDER BY checkIn DESC LIMIT 1")), suspendLambdaBase);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findById(final String sessionId, c_2 suspendCallback) {
        // SQL placeholders count from 1, so the single ? is filled at index 1.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.t(1, "SELECT * FROM work_sessions WHERE sessionId = ?");
        statement.l(1, sessionId);
        return d.A(this.__db, new CancellationSignal(), new FindByIdCallable(this, statement), suspendCallback);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final i_2 getAll() {
        // This query is built once and shared by every re-run of ObserveAllSessionsCallable, so
        // that callable must not give it up inside call().
        final RoomSQLiteQuery statement = RoomSQLiteQuery.t(0, "SELECT * FROM work_sessions ORDER BY checkIn DESC");
        return new i_2(1, new e_2(this.__db, new String[]{"work_sessions"}, new ObserveAllSessionsCallable(this, statement), null, 0));
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findAllSessions(R3.d continuation) {
        // Unlike getAll, each call builds its own query and reads the table once. No rows gives an
        // empty list.
        return d.A(this.__db, new CancellationSignal(), new FindAllSessionsCallable(this, RoomSQLiteQuery.t(0, "SELECT * FROM work_sessions ORDER BY checkIn DESC")), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findLatest(B0.d clockCoroutineLambda) {
        // Same ordering as findOpenSession but with no checkOut filter, so a closed session can be
        // returned.
        return d.A(this.__db, new CancellationSignal(), new FindLatestSessionCallable(this, RoomSQLiteQuery.t(0, "SELECT * FROM work_sessions ORDER BY checkIn DESC LIMIT 1")), clockCoroutineLambda);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object count(c_2 suspendCallback) {
        return d.A(this.__db, new CancellationSignal(), new CountSessionsCallable(this, RoomSQLiteQuery.t(0, "SELECT COUNT(*) FROM work_sessions")), suspendCallback);
    }
}
