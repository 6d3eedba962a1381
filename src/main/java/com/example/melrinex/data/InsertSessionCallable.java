/*
 * Writes one WorkSession through the DAO's insertion adapter inside a transaction and returns Unit
 * so that the suspending insert can complete.
 */
package com.example.melrinex.data;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertSessionCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final WorkSession session;

    public InsertSessionCallable(WorkSessionDao_Impl dao, WorkSession workSession) {
        this.dao = dao;
        this.session = workSession;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = WorkSessionDao_Impl.getDb(this.dao);
        // The transaction wraps the write so that a failure leaves no partial row.
        roomDatabase.beginTransaction();
        try {
            WorkSessionDao_Impl.getInsertionAdapterOfWorkSession(this.dao).insert(this.session);
            // The transaction is marked successful only after insert returns; if the insert
            // throws, endTransaction rolls it back.
            WorkSessionDao_Impl.getDb(this.dao).setTransactionSuccessful();
        } finally {
            WorkSessionDao_Impl.getDb(this.dao).endTransaction();
        }
        return Unit.INSTANCE;
    }
}
