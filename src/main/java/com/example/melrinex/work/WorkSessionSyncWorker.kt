package com.example.melrinex.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.example.melrinex.data.WorkSessionSyncManager

/**
 * WorkManager worker for synchronizing a single work session.
 *
 * Retrieves the session ID from input data and delegates to [WorkSessionSyncManager.syncOne].
 * Returns [Result.success] if sync succeeded, [Result.retry] if it did not.
 * Returns [Result.failure] if required fields are missing.
 */
class WorkSessionSyncWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Without a session ID there is nothing to sync, and retrying cannot supply one.
        val sessionId = inputData.getString("session_id") ?: return Result.failure()
        val syncResult = WorkSessionSyncManager.syncOne(applicationContext, sessionId)
        // A false result from syncOne counts as temporary, so WorkManager runs this again with
        // backoff instead of giving up.
        return if (syncResult) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
