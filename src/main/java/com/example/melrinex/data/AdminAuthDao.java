package com.example.melrinex.data;

import app.melrinex.tasks.SuspendTaskLambda;

import app.ui.AdminPinSetupContinuation;

/**
 * Writes replace any existing row with the same id. getAuth resolves to null when no row exists.
 */
public interface AdminAuthDao {

    Object upsertAuth(AdminAuth auth, SuspendTaskLambda continuation);

    Object getAuth(AdminPinSetupContinuation continuation);
}
