/*
 * Holds the reusable UPDATE that closes a session; its placeholders are bound in the order
 * checkOut, checkOutLat, checkOutLng, checkOutMapImagePath, then sessionId for the WHERE clause.
 */
package com.example.melrinex.data;

import androidx.room.SharedSQLiteStatement;

class CompleteCheckOutStatement extends SharedSQLiteStatement {
    final WorkSessionDao_Impl dao;

    public CompleteCheckOutStatement(WorkSessionDao_Impl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE work_sessions SET checkOut = ?, checkOutLat = ?, checkOutLng = ?, checkOutMapImagePath = ? WHERE sessionId = ?";
    }
}
