package com.example.melrinex.data;

import O3.k_2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import m0.j_2;

/**
 * Sets the check-out fields of one existing session, chosen by sessionId.
 */
class UpdateCheckOutCallable implements Callable {
    final WorkSessionDao_Impl dao;
    final long checkOut;
    final Double checkOutLat;
    final Double checkOutLng;
    final String checkOutMapImagePath;
    final String sessionId;

    public UpdateCheckOutCallable(WorkSessionDao_Impl workSessionDao_Impl, long checkOut, Double checkOutLat, Double checkOutLng, String checkOutMapImagePath, String sessionId) {
        this.dao = workSessionDao_Impl;
        this.checkOut = checkOut;
        this.checkOutLat = checkOutLat;
        this.checkOutLng = checkOutLng;
        this.checkOutMapImagePath = checkOutMapImagePath;
        this.sessionId = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = WorkSessionDao_Impl.getPreparedStmtOfCompleteCheckOut(this.dao);
        // Values are bound in the placeholder order of CompleteCheckOutStatement: checkOut,
        // latitude, longitude, map path, and sessionId last at index 5.
        j_2 statement = sharedSQLiteStatement.a();
        statement.y(1, this.checkOut);
        if (this.checkOutLat == null) {
            statement.n(2);
        } else {
            statement.q(2, this.checkOutLat);
        }
        if (this.checkOutLng == null) {
            statement.n(3);
        } else {
            statement.q(3, this.checkOutLng);
        }
        if (this.checkOutMapImagePath == null) {
            statement.n(4);
        } else {
            statement.l(4, this.checkOutMapImagePath);
        }
        statement.l(5, this.sessionId);
        try {
            RoomDatabase db = WorkSessionDao_Impl.getDb(this.dao);
            db.c();
            try {
                statement.c();
                // Reached only when the update did not throw.
                WorkSessionDao_Impl.getDb(this.dao).v();
            } finally {
                WorkSessionDao_Impl.getDb(this.dao).q();
            }
        } finally {
            // Runs on every path through the try, after the inner finally.
            sharedSQLiteStatement.d(statement);
        }
        return k_2.a;
    }
}
