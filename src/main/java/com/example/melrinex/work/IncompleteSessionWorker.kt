package com.example.melrinex.work

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.example.melrinex.R
import com.example.melrinex.data.AppDatabase

/**
 * WorkManager worker for notifying about an incomplete work session.
 *
 * Looks up the work session given by the "session_id" input and, if it still has
 * no check-out, posts a notification (when notification permission is granted).
 *
 * - Returns Result.failure() if no session ID is given
 * - Returns Result.success() otherwise, also if the session no longer exists
 */
class IncompleteSessionWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing ID cannot be fixed by running again, so this fails outright instead of
        // retrying.
        val sessionId = inputData.getString("session_id") ?: return Result.failure()

        val db = AppDatabase.getDatabase(applicationContext)
        // The session was deleted before the worker ran, so there is nothing to remind about;
        // success keeps it from being retried.
        val session = db.workSessionDao.findById(sessionId) ?: return Result.success()

        // A session with a check-out is complete, so no reminder is posted.
        if (session.checkOut == null) {
            // Check notification permission before posting
            val hasPermission = ContextCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

            // Without the permission the reminder is dropped and the work still succeeds, so it is
            // not posted later if permission is granted.
            if (hasPermission) {
                // On Android 8 and later the notification only appears if a channel with this ID
                // exists.
                val notification = NotificationCompat.Builder(applicationContext, "incomplete_session_channel")
                    .setSmallIcon(R.drawable.ic_app_logo)
                    .setContentTitle(applicationContext.getString(R.string.title_incomplete_notification))
                    .setContentText(applicationContext.getString(R.string.body_incomplete_notification))
                    .setAutoCancel(true)
                    .build()

                // The ID comes from the session ID, so another run for the same session replaces
                // its notification instead of adding a second one.
                NotificationManagerCompat.from(applicationContext)
                    .notify(sessionId.hashCode(), notification)
            }
        }

        return Result.success()
    }
}
