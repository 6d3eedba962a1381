package com.example.melrinex.data;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import A0.k_2;
import androidx.room.TransactionElement;
import androidx.room.u_2;
import i4.E;
import i4.m_2;
import java.util.concurrent.RejectedExecutionException;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
*/

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the shifts table. Each write runs inside its own callable on the database.
 */
public final class ShiftDao_Impl extends ShiftDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Shift> __insertionAdapterOfShift;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ShiftDao_Impl(final AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfShift = new EntityInsertionAdapter<Shift>(__db) {
            @Override
            public final String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved shift is inserted without an
                // explicit key. With OR ABORT, a clashing non-zero id fails with an exception
                // instead of overwriting the row.
                return "INSERT OR ABORT INTO `shifts` (`id`,`name`,`startTime`,`sortOrder`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Shift value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getStartTime());
                // sortOrder is widened to long because SQLite binds integers as 64-bit values.
                statement.bindLong(4, value.getSortOrder());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM shifts";
            }
        };
    }

    // Static accessors for the DAO's database, insertion adapter and delete statement.
    public static RoomDatabase getDb(ShiftDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter<Shift> getInsertionAdapterOfShift(ShiftDao_Impl impl) {
        return impl.__insertionAdapterOfShift;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(ShiftDao_Impl impl) {
        return impl.__preparedStmtOfDeleteAll;
    }

    @Override
    public final Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // The shared statement is acquired for each call and handed back in the outer
                // finally, even when the delete throws.
                SupportSQLiteStatement statement = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllOnce(final Continuation<? super List<Shift>> continuation) {
        // The query takes no bind arguments. Rows come back by ascending sortOrder, and rows with
        // equal sortOrder have no fixed order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shifts ORDER BY sortOrder ASC", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<Shift>>() {
            @Override
            public final List<Shift> call() {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    // Columns are looked up by name, so SELECT * keeps working if the table's
                    // column order changes.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    List<Shift> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new Shift(
                            cursor.getLong(idIndex),
                            cursor.getString(nameIndex),
                            cursor.getString(startTimeIndex),
                            cursor.getInt(sortOrderIndex)
                        ));
                    }
                    return list;
                } finally {
                    // The cursor is closed and the query released on every path, including an
                    // exception while rows are being mapped.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<Shift> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                __db.beginTransaction();
                try {
                    // A duplicate non-zero id makes this insert abort with an exception.
                    __insertionAdapterOfShift.insert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object replaceAll(final List<Shift> list, final Continuation<? super Unit> continuation) {
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        RoomDatabase db = this.__db;
        TaggedInvokeFunction block = new TaggedInvokeFunction(0, this, list);
        ContinuationInterceptor transactionDispatcher = null;
        k_2 transactionBlock = new k_2(db, block, null, 1);
        // Looks for an enclosing transaction in the caller's coroutine context and reuses its
        // dispatcher if one is found.
        TransactionElement transactionElement = (TransactionElement) continuation.getContext().get(TransactionElement.c);
        if (transactionElement != null) {
            transactionDispatcher = transactionElement.a;
        }
        // Already inside a transaction: run the block on its dispatcher.
        if (transactionDispatcher != null) {
            return E.x(transactionDispatcher, transactionBlock, continuation);
        }
        CoroutineContext context = continuation.getContext();
        m_2 cancellable = new m_2(1, E0.d.P(continuation));
        cancellable.r();
        try {
            // Outside a transaction, the block is submitted to the database's executor. If the
            // executor refuses it, the caller resumes with an IllegalStateException instead of
            // waiting forever.
            db.o().execute(new u_2(context, cancellable, db, transactionBlock));
        } catch (RejectedExecutionException e) {
            cancellable.m(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        // This is either the finished result or the coroutine suspension marker.
        Object result = cancellable.q();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
        */
        // Runs the inherited delete-then-insert body inside one Room transaction.
        return RoomDatabaseKt.<Unit>withTransaction(this.__db, (transactionContinuation) -> ShiftDao_Impl.super.replaceAll(list, transactionContinuation), continuation);
    }
}
