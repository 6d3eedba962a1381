/*
 * Pushes locally stored work sessions to a remote API by turning each session and the worker
 * profile into a sync item. syncAll reads every session and sends them in batches, counting synced
 * and failed items per batch. syncOne looks up one session by id and sends it alone. Both read the
 * profile once and pass it to toSyncItem. toSyncItem formats timestamps in the device's default
 * time zone and turns the contractual start string into minutes of day.
 */
package com.example.melrinex.data

import android.content.Context
import com.example.melrinex.network.WorkSessionApiClient
import com.example.melrinex.network.WorkSessionSyncItem
import model.WorkplaceType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object WorkSessionSyncManager {

    /**
     * Upper bound on items per request; 120 sessions go out as requests of 50, 50 and 20.
     */
    private const val BATCH_SIZE = 50

    suspend fun syncAll(context: Context): SyncResult {
        val db = AppDatabase.getDatabase(context)
        val sessions = db.workSessionDao.findAllSessions()
        // With no sessions, this returns zero counts before reading the profile or creating a
        // client.
        if (sessions.isEmpty()) return SyncResult(0, 0)

        val profile = db.workerProfileDao.getProfile()
        val client = WorkSessionApiClient(context)

        var synced = 0
        var failed = 0

        // A failing request adds its whole batch to the failed count, and the loop goes on with
        // the next batch, so the counts are per batch and never per session.
        sessions.chunked(BATCH_SIZE).forEach { chunk ->
            val items = chunk.map { toSyncItem(it, profile) }
            try {
                client.sync(items)
                synced += items.size
            } catch (e: Exception) {
                failed += items.size
            }
        }

        return SyncResult(synced, failed)
    }

    /**
     * Attempt to sync a single session. Returns true if the session was synced
     * (or was not found), false if sync failed.
     */
    suspend fun syncOne(
        context: Context,
        sessionId: String
    ): Boolean {
        val db = AppDatabase.getDatabase(context)
        val session = db.workSessionDao.findById(sessionId)
            ?: return true
        val profile = db.workerProfileDao.getProfile()
        val client = WorkSessionApiClient(context)
        return try {
            client.sync(listOf(toSyncItem(session, profile)))
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null profile gives the UNSET workplace name and a wage of 0, and a session with no
     * checkOut gives a null check-out time.
     */
    fun toSyncItem(session: WorkSession, profile: WorkerProfile?): WorkSessionSyncItem =
        WorkSessionSyncItem(
            session.sessionId,
            formatTimestamp(session.checkIn),
            session.checkInLat,
            session.checkInLng,
            session.checkOut?.let { formatTimestamp(it) },
            session.checkOutLat,
            session.checkOutLng,
            profile?.workplaceType?.name ?: WorkplaceType.UNSET.name,
            profile?.hourlyWage ?: 0,
            parseContractualStart(session.contractualStartTime),
            session.isCompanyInstructedEarlyStart
        )

    /**
     * The output has no zone offset or milliseconds, so the receiver gets the device's local
     * wall-clock time. A new formatter is built on each call.
     */
    fun formatTimestamp(epochMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getDefault() }
            .format(Date(epochMs))

    /** "HH:MM" → minutes-of-day, or null if parsing fails or is out of range. */
    fun parseContractualStart(str: String?): Int? {
        if (str == null) return null
        val parts = str.split(":")
        if (parts.size != 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        // "09:30" gives 570 and "9:5" gives 545. "24:00", "12:60" and "09:30:00" give null.
        return if (h in 0..23 && m in 0..59) h * 60 + m else null
    }
}
