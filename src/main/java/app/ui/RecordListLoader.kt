/*
 * Gathers the record-list screen's dependencies and forwards them in a single suspending call to
 * RecordListActivity.bindList. These are the activity, the header and empty-state views, the
 * RecyclerView, the summary and statistics text views, a WeeklyHoursBarView chart, the session and
 * profile DAOs, the holiday repository, the schedule config and an expanded flag. Unlike the
 * detail loader, it is not a coroutine-block type, so load must be called from inside an existing
 * coroutine or another suspend function. It holds only immutable references, so calling load again
 * repeats the same bind with the same objects.
 */
package app.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.WorkScheduleConfig
import com.example.melrinex.data.WorkSessionDao
import com.example.melrinex.data.WorkerProfileDao
import com.example.melrinex.ui.RecordListActivity
import com.example.melrinex.ui.WeeklyHoursBarView

/**
 * Being private, this class can only be constructed inside this file; every field is a read-only
 * reference passed straight through with no transformation.
 */
private class RecordListLoader(
    private val activity: RecordListActivity,
    private val titleText: TextView,
    private val backButton: View,
    private val emptyView: View,
    private val subtitleText: TextView,
    private val recordGroups: RecyclerView,
    private val currentMonthText: TextView,
    private val sessionDao: WorkSessionDao,
    private val summaryPanel: View,
    private val profileDao: WorkerProfileDao,
    private val holidayRepository: HolidayRepositoryImpl,
    private val totalPayText: TextView,
    private val totalWorkHoursText: TextView,
    private val overtimeHoursText: TextView,
    private val nightHoursText: TextView,
    private val holidayDaysText: TextView,
    private val breakMinutesText: TextView,
    private val breakHoursText: TextView,
    private val weeklyHoursChart: WeeklyHoursBarView,
    private val averageDailyHoursText: TextView,
    private val peakWeekHoursText: TextView,
    private val lateCountText: TextView,
    private val earlyCountText: TextView,
    private val leaveDaysText: TextView,
    private val holidayBreakdownText: TextView,
    private val zeroEstimateText: TextView,
    private val zeroHintText: TextView,
    private val scheduleConfig: WorkScheduleConfig,
    private val expanded: Boolean
) {
    suspend fun load() {
        // Each argument shares its name with the field it takes, so the mapping is one-to-one.
        // Adding a parameter to bindList means adding a matching constructor field here too, or
        // this call fails to compile unless that parameter has a default.
        RecordListActivity.bindList(
            activity = activity,
            titleText = titleText,
            backButton = backButton,
            emptyView = emptyView,
            subtitleText = subtitleText,
            recordGroups = recordGroups,
            currentMonthText = currentMonthText,
            sessionDao = sessionDao,
            summaryPanel = summaryPanel,
            profileDao = profileDao,
            holidayRepository = holidayRepository,
            totalPayText = totalPayText,
            totalWorkHoursText = totalWorkHoursText,
            overtimeHoursText = overtimeHoursText,
            nightHoursText = nightHoursText,
            holidayDaysText = holidayDaysText,
            breakMinutesText = breakMinutesText,
            breakHoursText = breakHoursText,
            weeklyHoursChart = weeklyHoursChart,
            averageDailyHoursText = averageDailyHoursText,
            peakWeekHoursText = peakWeekHoursText,
            lateCountText = lateCountText,
            earlyCountText = earlyCountText,
            leaveDaysText = leaveDaysText,
            holidayBreakdownText = holidayBreakdownText,
            zeroEstimateText = zeroEstimateText,
            zeroHintText = zeroHintText,
            scheduleConfig = scheduleConfig,
            expanded = expanded
        )
    }
}
