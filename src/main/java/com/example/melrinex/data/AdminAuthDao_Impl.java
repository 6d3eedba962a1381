/*
 * Room-backed DAO for the admin PIN record. upsertAuth runs its callable inside a transaction
 * through CoroutinesRoom. getAuth builds a fixed query for id 0 and hands it to GetAuthCallable,
 * which maps the row. The static accessors expose the private fields to helper classes in this
 * package.
 */
package com.example.melrinex.data;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AdminAuthDao_Impl implements AdminAuthDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfAdminAuth;

    public AdminAuthDao_Impl(final AppDatabase_Impl db) {
        this.db = db;
        // The adapter's statement is INSERT OR REPLACE, so a record whose id already exists
        // replaces that row.
        this.insertionAdapterOfAdminAuth = new AdminAuthInsertionAdapter(this, db);
    }

    public static RoomDatabase getDb(AdminAuthDao_Impl dao) {
        return dao.db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfAdminAuth(AdminAuthDao_Impl dao) {
        return dao.insertionAdapterOfAdminAuth;
    }

    @Override
    public Object upsertAuth(final AdminAuth auth,
            final Continuation<? super Unit> continuation) {
        // The true argument runs the callable inside a database transaction.
        return CoroutinesRoom.execute(db, true, new UpsertAuthCallable(this, auth), continuation);
    }

    @Override
    public Object getAuth(final Continuation<? super AdminAuth> continuation) {
        // Zero bound arguments, because the query has no placeholders. GetAuthCallable releases
        // this statement when it finishes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM admin_auth WHERE id = 0", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Reads without a transaction. The signal lets coroutine cancellation abort the query.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetAuthCallable(this, _statement), continuation);
    }
}
