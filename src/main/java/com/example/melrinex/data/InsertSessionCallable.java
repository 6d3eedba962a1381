package com.example.melrinex.data;

import O3.k_2;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

class InsertSessionCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final WorkSession session;

    public InsertSessionCallable(WorkSessionDao_Impl workSessionDao_Impl, WorkSession workSession) {
        this.dao = workSessionDao_Impl;
        this.session = workSession;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = WorkSessionDao_Impl.getDb(this.dao);
        roomDatabase.c();
        try {
            WorkSessionDao_Impl.getInsertionAdapterOfWorkSession(this.dao).g(this.session);
            // Reached only if the insert did not throw. The call in finally runs either way.
            WorkSessionDao_Impl.getDb(this.dao).v();
        } finally {
            WorkSessionDao_Impl.getDb(this.dao).q();
        }
        return k_2.a;
    }
}
