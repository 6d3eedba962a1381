/*
 * Writes one AdminAuth row through the DAO's insertion adapter inside a database transaction and
 * returns Unit. Packaging the write as a Callable lets it be handed off and run later.
 */
package com.example.melrinex.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpsertAuthCallable implements Callable {
    final AdminAuthDao_Impl dao;
    final AdminAuth auth;

    public UpsertAuthCallable(final AdminAuthDao_Impl dao,
            final AdminAuth auth) {
        this.dao = dao;
        this.auth = auth;
    }

    @Override
    public Unit call() {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        AdminAuthDao_Impl.getDb(dao).beginTransaction();
        try {
            AdminAuthDao_Impl.getInsertionAdapterOfAdminAuth(dao).insert(auth);
            AdminAuthDao_Impl.getDb(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction runs after the return as well, so the transaction is closed on both
            // the success and the failure path.
            AdminAuthDao_Impl.getDb(dao).endTransaction();
        }
    }
}
