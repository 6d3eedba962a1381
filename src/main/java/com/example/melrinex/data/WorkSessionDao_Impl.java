/*
 * Implements WorkSessionDao on Room by handing each operation to a small Callable that holds this
 * DAO and either a pooled query or the values to write. Writes go through CoroutinesRoom.execute
 * with the transaction flag set, and one-shot reads each pass a new CancellationSignal. getAll
 * returns a Flow that is queried again whenever work_sessions changes. The static getters expose
 * the private database, insertion adapter and shared update statement to those Callables in the
 * same package.
 */
package com.example.melrinex.data;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class WorkSessionDao_Impl implements WorkSessionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfWorkSession;
    /**
     * This statement is created once per DAO and reused by every updateCheckOut call through
     * acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfCompleteCheckOut;

    public WorkSessionDao_Impl(AppDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfWorkSession = new WorkSessionInsertionAdapter(this, database);
        this.__preparedStmtOfCompleteCheckOut = new CompleteCheckOutStatement(this, database);
    }

    /**
     * The Callables live in separate classes, so they reach these private fields only through
     * these static accessors.
     */
    public static RoomDatabase getDb(WorkSessionDao_Impl dao) {
        return dao.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfWorkSession(WorkSessionDao_Impl dao) {
        return dao.__insertionAdapterOfWorkSession;
    }

    public static SharedSQLiteStatement getPreparedStmtOfCompleteCheckOut(WorkSessionDao_Impl dao) {
        return dao.__preparedStmtOfCompleteCheckOut;
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object insert(final WorkSession workSession, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertSessionCallable(this, workSession), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object updateCheckOut(final String sessionId, final long checkOut, final Double checkOutLat, final Double checkOutLng, final String checkOutMapImagePath, Continuation<? super Unit> continuation) {
        // The argument order differs from this method's: sessionId moves to the last constructor
        // slot.
        return CoroutinesRoom.execute(this.__db, true, new UpdateCheckOutCallable(this, checkOut, checkOutLat, checkOutLng, checkOutMapImagePath, sessionId), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findOpenSession(Continuation<? super WorkSession> continuation) {
        // A NULL checkOut marks an open session; ordering by checkIn descending with LIMIT 1 picks
        // the newest open session when several exist.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FindOpenSessionCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM work_sessions WHERE checkOut IS NULL ORDER BY checkIn DESC LIMIT 1", 0)), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findById(final String sessionId, Continuation<? super WorkSession> continuation) {
        // The query has one placeholder, so the pool entry is acquired with an argument count of 1
        // before sessionId is bound.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM work_sessions WHERE sessionId = ?", 1);
        statement.bindString(1, sessionId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FindByIdCallable(this, statement), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Flow<List<WorkSession>> getAll() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM work_sessions ORDER BY checkIn DESC", 0);
        // The query is created once per Flow and kept by the callable across runs; the table name
        // list tells Room which invalidations trigger a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"work_sessions"}, new ObserveAllSessionsCallable(this, statement));
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findAllSessions(Continuation<? super List<WorkSession>> continuation) {
        // This uses the same SQL as getAll but runs once, returning a snapshot list with the
        // newest session first.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FindAllSessionsCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM work_sessions ORDER BY checkIn DESC", 0)), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object findLatestSession(Continuation<? super WorkSession> continuation) {
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FindLatestSessionCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM work_sessions ORDER BY checkIn DESC LIMIT 1", 0)), continuation);
    }

    @Override // com.example.melrinex.data.WorkSessionDao
    public final Object countSessions(Continuation<? super Integer> continuation) {
        // COUNT(*) returns one row even for an empty table, and that row gives 0.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new CountSessionsCallable(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM work_sessions", 0)), continuation);
    }
}
