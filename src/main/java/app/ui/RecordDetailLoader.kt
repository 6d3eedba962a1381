/*
 * Bundles everything one record-detail refresh needs (the host activity, the views it fills, the
 * session and profile DAOs, the holiday repository, the schedule config, a time format, the record
 * key and a visibility flag) and hands it to RecordDetailActivity.recheckRecord in one call. The
 * class is itself a suspend (CoroutineScope) -> Unit, so an instance can be passed wherever a
 * suspending coroutine block is expected; invoke ignores the scope and runs load. It keeps no
 * mutable state, so each invocation repeats the same call with the same references.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.WorkScheduleConfig
import com.example.melrinex.data.WorkSessionDao
import com.example.melrinex.data.WorkerProfileDao
import com.example.melrinex.ui.RecordDetailActivity

import java.text.SimpleDateFormat

/**
 * The order of these constructor parameters does not matter to the callee, because load passes
 * everything by name; what matters is the name pairing in load, which does not follow the field
 * names.
 */
internal class RecordDetailLoader(
    private val expanded: Boolean,
    private val activity: RecordDetailActivity,
    private val root: View,
    private val titleText: TextView,
    private val sessionDao: WorkSessionDao,
    private val progress: View,
    private val dateKey: String,
    private val startTimeText: TextView,
    private val endTimeText: TextView,
    private val profileDao: WorkerProfileDao,
    private val detailPayText: TextView,
    private val holidayRepository: HolidayRepositoryImpl,
    private val scheduleConfig: WorkScheduleConfig,
    private val breakSummaryText: TextView,
    private val shortTimeFormat: SimpleDateFormat,
    private val detailIcon: ImageView,
    private val holidayLabel: TextView,
    private val remarkText: TextView,
    private val summaryText: TextView,
    private val attendanceStatusText: TextView,
    private val statusIcon: ImageView,
    private val tardinessText: TextView,
    private val earlyDepartureText: TextView,
    private val leaveInfoText: TextView
) : suspend (CoroutineScope) -> Unit {
    /** Launched by RecordDetailRecheckAction. */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Arguments are matched to the callee's parameter names, not to the field names here. For
        // example, startTimeText goes to textWorkHours, dateKey to sessionId and expanded to
        // visibleLabel, so renaming or swapping a field means checking this mapping against
        // recheckRecord's signature.
        RecordDetailActivity.recheckRecord(
            activity = activity,
            dateShortcutContainer = root,
            textLockedMessage = titleText,
            workSessionDao = sessionDao,
            skeletonContainer = progress,
            sessionId = dateKey,
            textWorkHours = startTimeText,
            textWorkStatus = endTimeText,
            workerProfileDao = profileDao,
            textOvertimePay = detailPayText,
            holidayRepository = holidayRepository,
            scheduleConfig = scheduleConfig,
            textCheckInTime = breakSummaryText,
            timeOnlyFormat = shortTimeFormat,
            imageCheckInPhoto = detailIcon,
            textCheckInPhotoMissing = holidayLabel,
            textCheckInAddress = remarkText,
            textCheckInCoordinates = summaryText,
            textCheckOutTime = attendanceStatusText,
            imageCheckOutPhoto = statusIcon,
            textCheckOutPhotoMissing = tardinessText,
            textCheckOutAddress = earlyDepartureText,
            textCheckOutCoordinates = leaveInfoText,
            visibleLabel = expanded
        )
    }
}
