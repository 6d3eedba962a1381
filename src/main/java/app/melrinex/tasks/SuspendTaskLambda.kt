/*
 * Runs one of several suspend jobs for the app: recording check-in or check-out, storing an admin
 * PIN hash, opening a report download, showing the saved wage and saving workplace settings. One
 * class holds them all, and the integer kind passed at construction picks which body
 * runs each time the instance is invoked. The three constructor slots are cast to different types
 * by each body, so a caller must pass values whose types match the chosen kind, or the cast throws
 * ClassCastException.
 */
package app.melrinex.tasks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.ui.AdminAccess
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.melrinex.R
import com.example.melrinex.data.AdminAuth
import com.example.melrinex.data.AdminAuthDao
import com.example.melrinex.data.TokenManager
import com.example.melrinex.data.WorkSession
import com.example.melrinex.data.WorkSessionUtils
import com.example.melrinex.data.WorkerProfile
import com.example.melrinex.data.WorkerProfileDao
import model.WorkplaceType
import com.example.melrinex.map.MapSnapshotActivity
import com.example.melrinex.network.AuthApiException
import com.example.melrinex.network.ReportSummary
import com.example.melrinex.network.ReportsApiClient
import com.example.melrinex.ui.AdminMenuActivity
import com.example.melrinex.ui.AdminPinActivity
import com.example.melrinex.ui.ReportListActivity
import com.example.melrinex.ui.WageEntryActivity
import com.example.melrinex.ui.WorkplaceSettingsActivity
import com.example.melrinex.work.IncompleteSessionWorker
import com.example.melrinex.work.WorkSessionSyncWorker
import com.example.melrinex.data.Shift
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
/* Library internals as decompiled; the real library now does this. Kept, not built.
import androidx.room.RoomDatabase
import androidx.work.impl.model.WorkSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
*/

/**
 * Coroutine bodies that share one class; [kind] selects which one runs.
 */
class SuspendTaskLambda(
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Leaves subject null, so use it only for kind 2; kinds 3, 4, 5 and 6 cast subject and would
     * fail.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(null, first, second, kind)

    /** The Java creators' shape: the completion slot is unused (always null). */
    constructor(subject: Any?, first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(subject, first, second, kind)

    /**
     * Kind 2 through 6 each map to one body; any other value throws.
     */
    override suspend fun invoke(scope: CoroutineScope) { when (kind) {
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        0 -> listenToConstraints()
        1 -> runInTransaction(scope)
        */
        2 -> recordCheckInOrOut()
        3 -> saveAdminPin()
        4 -> openReport()
        5 -> showCurrentWage()
        6 -> saveWorkplaceSettings()
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        7 -> collectFromChannel(scope)
        */
        else -> provideForegroundInfo()
    } }

    /* Library internals as decompiled; the real library now does this. Kept, not built.
    /**
     * Keeps only the entries of subject's b list whose b check accepts this WorkSpec, turns each
     * into a flow, merges them into one combined flow and collects it into a collector built from
     * second and the WorkSpec. The call suspends until that collection finishes and then returns
     * Unit.
     */
    private suspend fun listenToConstraints(): Any? {
        val tracker = subject as N1.i_2
        val workSpec = first as WorkSpec
        val matchingControllers = (tracker.b as List<*>).filter { (it as B0.e_2).b(workSpec) }
        val flows = matchingControllers.map {
            l4.c_2(B0.d(it as B0.e_2, null, 0), EmptyCoroutineContext, -2, 1)
        }
        val combinedFlow = l4.e_2(A0.i_2(0, flows.toList().toTypedArray<l4.f_2>()))
        val flowCollector = A0.j_2(second as A0.e_2, workSpec)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            combinedFlow.a(flowCollector, continuation)
        }
        return Unit
    }

    private suspend fun runInTransaction(scope: CoroutineScope): Any? {
        val database = first as RoomDatabase
        @Suppress("UNCHECKED_CAST")
        val block = second as suspend () -> Any?
        val transactionElement = scope.coroutineContext[androidx.room.A_2.c]!! as androidx.room.A_2
        // The counter is raised before the transaction begins and lowered in the outer finally, so
        // it is restored even when beginTransaction or the block throws.
        transactionElement.b.incrementAndGet()
        try {
            database.beginTransaction()
            try {
                val result = block()
                // Reached only if the block returns normally; when it throws, endTransaction runs
                // without success being marked and the transaction is rolled back.
                database.setTransactionSuccessful()
                return result
            } finally {
                database.endTransaction()
            }
        } finally {
            // A count below zero means more releases than acquisitions, which is reported as an
            // IllegalStateException after the transaction has already ended.
            if (transactionElement.b.decrementAndGet() < 0) {
                throw IllegalStateException("Transaction was never started or was already released.")
            }
        }
    }
    */

    private suspend fun recordCheckInOrOut(): Any? {
        val activity = first as MapSnapshotActivity
        val locationName = second as String?
        if (activity.actionType == "CHECK_IN") {
            val sessionId = UUID.randomUUID().toString()
            val checkInTime = activity.timestamp
            activity.workSessionDao.insert(
                WorkSession(
                    sessionId,
                    checkInTime,
                    null,
                    WorkSessionUtils.toDateKey(checkInTime),
                    activity.latitude,
                    activity.longitude,
                    null,
                    null,
                    locationName,
                    null,
                    activity.contractualStartTime,
                    activity.companyInstructedEarlyStart
                )
            )
            // Checks a day later whether the session is still open.
            val reminderRequest = OneTimeWorkRequest.Builder(IncompleteSessionWorker::class.java)
                .setInitialDelay(24L, TimeUnit.HOURS)
                .setInputData(workDataOf("session_id" to sessionId))
                .build()
            // The unique work name is the session id itself, which is what lets check-out cancel
            // this reminder by the same name.
            WorkManager.getInstance(activity.applicationContext)
                .enqueueUniqueWork(sessionId, ExistingWorkPolicy.REPLACE, reminderRequest)
            return Unit
        }

        // With no open session, check-out does nothing at all: no update, no cancel and no sync.
        val session: WorkSession = activity.workSessionDao.findOpenSession() ?: return Unit
        activity.workSessionDao.updateCheckOut(
            session.sessionId,
            activity.timestamp,
            activity.latitude,
            activity.longitude,
            locationName
        )
        // The session is closed, so its reminder is no longer needed.
        WorkManager.getInstance(activity.applicationContext).cancelUniqueWork(session.sessionId)

        // Sync is queued only while a token is stored; otherwise the closed session stays local.
        if (TokenManager.hasRefreshToken(activity.applicationContext)) {
            val sessionId = session.sessionId
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val syncRequest = OneTimeWorkRequest.Builder(WorkSessionSyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(workDataOf("session_id" to sessionId))
                .build()
            // The name is "work_session_sync_" plus the id, and REPLACE means a second check-out
            // for the same session replaces any pending sync instead of adding one.
            WorkManager.getInstance(activity.applicationContext)
                .enqueueUniqueWork("work_session_sync_$sessionId", ExistingWorkPolicy.REPLACE, syncRequest)
        }
        return Unit
    }

    private suspend fun saveAdminPin(): Any? {
        val pin = subject as String
        val dao = first as AdminAuthDao
        val activity = second as AdminPinActivity
        // 16 random bytes become a salt of 32 lowercase hex characters.
        val saltBytes = ByteArray(16)
        SecureRandom().nextBytes(saltBytes)
        val salt = saltBytes.joinToString("") { "%02x".format(it) }
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(salt.toByteArray())
        // The digest covers the salt's hex text followed by the PIN bytes, giving 64 hex
        // characters; the same salt string is stored so the hash can be recomputed later.
        val pinHash = digest.digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }
        dao.upsertAuth(AdminAuth(0, pinHash, salt))
        AdminAccess.unlocked = true
        activity.startActivity(Intent(activity, AdminMenuActivity::class.java))
        // Finishing the PIN screen keeps Back from returning to it from the admin menu.
        activity.finish()
        return Unit
    }

    private suspend fun openReport(): Any? {
        val apiClient = subject as ReportsApiClient
        val summary = first as ReportSummary
        val activity = second as ReportListActivity
        try {
            // Any exception other than the two caught below propagates to the caller.
            val response = apiClient.getDownloadUrl(summary.id)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.downloadUrl)))
        } catch (e: AuthApiException) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
        }
        return Unit
    }

    private suspend fun showCurrentWage(): Any? {
        val dao = subject as WorkerProfileDao
        val tvCurrentWage = first as TextView
        val activity = second as WageEntryActivity
        val profile = dao.getProfile()
        if (profile != null && profile.hourlyWage > 0) {
            // With Locale.US, "%,d" groups thousands with commas: a wage of 12000 shows as
            // "12,000".
            val formatted = String.format(Locale.US, "%,d", profile.hourlyWage)
            tvCurrentWage.text = activity.getString(R.string.current_wage, formatted)
            // A missing profile or a wage of 0 or less leaves the view exactly as it was.
            tvCurrentWage.visibility = View.VISIBLE
        }
        return Unit
    }

    private suspend fun saveWorkplaceSettings(): Any? {
        val activity = subject as WorkplaceSettingsActivity
        val workplaceType = first as WorkplaceType
        @Suppress("UNCHECKED_CAST") val shifts = second as ArrayList<Shift>
        val profile = activity.workerProfileDao.getProfile()
        // Without a stored profile a new one is built with 0 in both number fields and null in the
        // last field; an existing profile keeps all its fields except the workplace type.
        val baseProfile = profile ?: WorkerProfile(0, workplaceType, 0, null)
        activity.workerProfileDao.upsert(WorkerProfile.copy(baseProfile, workplaceType, 0, null, 12))
        // The whole shift list is replaced by the given list, not merged with it.
        activity.shiftDao.replaceAll(shifts)
        Toast.makeText(activity, "저장되었습니다.", Toast.LENGTH_SHORT).show()
        return Unit
    }

    /* Library internals as decompiled; the real library now does this. Kept, not built.
    private suspend fun collectFromChannel(scope: CoroutineScope): Any? {
        val collector = first as l4.g
        val channelFlow = second as m4.a_2
        // Any capacity other than -3 is passed on unchanged; -3 becomes -2, while 64 stays 64.
        val capacity = if (channelFlow.b != -3) channelFlow.b else -2
        val channel = b3.b_2.a(capacity, channelFlow.c, 4)
        val producer = k4.r_2(i4.E.q(scope, channelFlow.a), channel)
        producer.R(3, producer, B0.d(channelFlow, null, 7))
        // Suspends until the collector has taken everything from the producer, then returns Unit.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            com.bumptech.glide.c_2.j(collector, producer, true, continuation)
        }
        return Unit
    }
    */

    private fun provideForegroundInfo(): Any? {
        throw IllegalStateException("Not implemented")
    }
}
