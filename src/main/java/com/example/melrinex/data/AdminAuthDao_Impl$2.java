package com.example.melrinex.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AdminAuthDao_Impl_2 implements Callable {
    final AdminAuthDao_Impl outer;
    final AdminAuth auth;

    public AdminAuthDao_Impl_2(final AdminAuthDao_Impl _this,
            final AdminAuth auth) {
        this.outer = _this;
        this.auth = auth;
    }

    @Override
    public Unit call() {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        AdminAuthDao_Impl.getDb(outer).beginTransaction();
        try {
            AdminAuthDao_Impl.getInsertionAdapterOfAdminAuth(outer).insert(auth);
            AdminAuthDao_Impl.getDb(outer).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            AdminAuthDao_Impl.getDb(outer).endTransaction();
        }
    }
}
