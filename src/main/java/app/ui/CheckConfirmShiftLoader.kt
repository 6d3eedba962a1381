/*
 * Chooses the contractual shift start for a check confirmation and writes it to the activity. The
 * launchable loader calls loadShiftMatch, which loads all shifts and the worker profile and stores
 * the shift list on the activity. A non-blank saved default start from the profile wins. Otherwise
 * it uses the shift whose start is nearest the check time around a 24-hour clock.
 */
package app.ui

import android.view.View
import com.example.melrinex.R
import com.example.melrinex.data.AppDatabase
import com.example.melrinex.data.WorkSessionSyncManager
import com.example.melrinex.ui.CheckConfirmActivity
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

/** Launched from CheckConfirmActivity (Java) to run [loadShiftMatch]. */
class CheckConfirmShiftLoader(private val activity: CheckConfirmActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadShiftMatch(activity)
}

private suspend fun loadShiftMatch(activity: CheckConfirmActivity) {
    val db = AppDatabase.getDatabase(activity)
    val shifts = db.shiftDao.getAllOnce()
    // The list is stored before matching, so the activity has it even when the saved default is
    // used.
    activity.shifts = shifts
    val profile = db.workerProfileDao.getProfile()
    val savedContractStart = profile?.defaultContractStartTime

    // A null or blank saved start falls through to shift matching.
    val matched = if (!savedContractStart.isNullOrBlank()) {
        savedContractStart
    } else if (shifts.isEmpty()) {
        null
    } else {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = activity.timestampMillis
        // Minutes since midnight, e.g. 21:30 gives 1290.
        val currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // Shift whose start is closest to the check time, measured around the 24-hour clock
        shifts.minByOrNull { shift ->
            val shiftStartMinutes = WorkSessionSyncManager.parseContractualStart(shift.startTime) ?: return@minByOrNull Int.MAX_VALUE
            // Example: a check at 23:50 (1430) and a shift at 00:10 (10) give a directDiff of
            // 1420, which wraps to 20. An unparseable start ranks last, and on ties minByOrNull
            // keeps the earlier shift.
            val directDiff = abs(currentMinutes - shiftStartMinutes) % 1440
            minOf(directDiff, 1440 - directDiff)
        }?.startTime
    }

    activity.contractualStartTime = matched
    // The button is enabled whether or not a start was matched.
    activity.btnConfirm.isEnabled = true
    activity.btnConfirm.alpha = 1f
    // When nothing matched, the status text and change-shift button are left as they were.
    matched?.let {
        activity.tvStatus.text = activity.getString(R.string.check_confirm_matched_shift, it)
        activity.tvStatus.visibility = View.VISIBLE
        activity.btnChangeShift.visibility = View.VISIBLE
    }
}
