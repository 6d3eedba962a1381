/*
 * Shows the stored work sessions with weekly and monthly totals, or a locked panel when
 * SubscriptionManager blocks record access. onCreate opens the database, wires four buttons and
 * hands SummaryLoader a callback that runs bindList with the screen's views. onResume runs that
 * loader again while allowRefresh is true. bindList chooses between the locked and open states,
 * and the allowRefresh flag it shares with onResume makes the open list bind once while a locked
 * screen keeps being rechecked.
 */
package com.example.melrinex.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.MixedListAdapter
import app.ui.PaddedContentActivity
import app.ui.RecordListClickListener
import app.ui.RecordSummaryCollector
import app.ui.SessionOrLocationCallback
import app.ui.SummaryLoader
import com.example.melrinex.R
import com.example.melrinex.data.AppDatabase
import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.SubscriptionManager
import com.example.melrinex.data.WorkScheduleConfig
import com.example.melrinex.data.WorkSessionDao
import com.example.melrinex.data.WorkerProfileDao
import holiday.HolidayResolver
import java.util.Locale
import model.WorkplaceType
import pay.PayCalculator
import records.RowFactory

/**
 * The work records: the session list with its holiday badges, this week's and this month's
 * totals and pay estimate. Behind the trial/subscription check, like the record detail.
 */
class RecordListActivity : PaddedContentActivity() {

    /**
     * JvmField exposes this as a plain field for Java callers; it stays null until onCreate
     * assigns it, which is why onResume calls it with ?.
     */
    @JvmField var summaryLoader: SummaryLoader? = null
    /** Row taps open RecordDetailActivity with the row's session id. */
    val adapter = MixedListAdapter(SessionOrLocationCallback(this, 0))
    /** As in RecordDetailActivity: while true, every onResume rechecks access. */
    private var allowRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_list)

        // DAOs, repository and config are built once here and captured by the loader callback, so
        // every reload reuses the same instances.
        val database = AppDatabase.getDatabase(this)
        val workSessionDao = database.workSessionDao
        val workerProfileDao = database.workerProfileDao
        val holidayRepository = HolidayRepositoryImpl.create(this)
        // A default WorkScheduleConfig; HolidayResolver.resolve reads its weeklyRestDay to mark
        // weekly rest days.
        val scheduleConfig = WorkScheduleConfig()

        // Each view gets its own index, which RecordListClickListener uses to choose the action
        // for that view.
        findViewById<View>(R.id.btn_record_payment).setOnClickListener(RecordListClickListener(this, 0))
        findViewById<View>(R.id.tv_record_contact_phone).setOnClickListener(RecordListClickListener(this, 1))
        findViewById<View>(R.id.tv_record_contact_email).setOnClickListener(RecordListClickListener(this, 2))
        findViewById<View>(R.id.btn_record_recheck).setOnClickListener(RecordListClickListener(this, 3))

        // The callback's Boolean becomes bindList's expanded flag, which only decides whether the
        // still-locked toast appears; the views are looked up again on every call rather than
        // cached.
        summaryLoader = SummaryLoader(this) { visibleLabel ->
            bindList(
                activity = this,
                titleText = findViewById(R.id.tv_record_locked_message),
                backButton = findViewById(R.id.ll_record_locked),
                emptyView = findViewById(R.id.tv_record_empty),
                subtitleText = findViewById(R.id.tv_week_range),
                recordGroups = findViewById(R.id.rv_records),
                currentMonthText = findViewById(R.id.tv_month_title),
                sessionDao = workSessionDao,
                summaryPanel = findViewById(R.id.ll_record_summary),
                profileDao = workerProfileDao,
                holidayRepository = holidayRepository,
                totalPayText = findViewById(R.id.tv_month_pay),
                totalWorkHoursText = findViewById(R.id.tv_month_regular),
                overtimeHoursText = findViewById(R.id.tv_month_overtime),
                nightHoursText = findViewById(R.id.tv_month_night),
                holidayDaysText = findViewById(R.id.tv_month_holiday),
                breakMinutesText = findViewById(R.id.tv_week_regular),
                breakHoursText = findViewById(R.id.tv_week_overtime),
                weeklyHoursChart = findViewById(R.id.weekly_hours_bar),
                averageDailyHoursText = findViewById(R.id.tv_week_night),
                peakWeekHoursText = findViewById(R.id.tv_week_holiday),
                lateCountText = findViewById(R.id.tv_week_pay),
                earlyCountText = findViewById(R.id.tv_overtime_warning),
                leaveDaysText = findViewById(R.id.tv_holiday_hint),
                scheduleConfig = scheduleConfig,
                expanded = visibleLabel
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so coming back to the screen never shows the still-locked toast; once the
        // open list is bound, allowRefresh is false and later resumes do nothing.
        if (allowRefresh) summaryLoader?.invoke(false)
    }

    /** Minutes as hours:minutes, e.g. 2520 gives "42:00". */
    fun setHoursText(view: TextView, @StringRes label: Int, minutes: Int) {
        // Locale.US keeps ASCII digits in any app language and %02d pads the minutes, so 605 gives
        // "10:05".
        view.text = getString(label, String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60))
    }

    fun setTotalText(view: TextView, pay: Int) {
        // %,d adds grouping commas, so 1234567 appears as "1,234,567" inside the billing total
        // label.
        view.text = getString(R.string.record_detail_billing_total_label, String.format(Locale.US, "%,d", pay))
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Locked: only the number of stored sessions shows, with the way to payment. Open: the
         * sessions Flow is collected and RecordSummaryCollector runs on each list, until the
         * screen is destroyed. Views are passed by role (see onCreate); the last three TextViews
         * of the older RecordListLoader have no role on this screen.
         */
        suspend fun bindList(
            activity: RecordListActivity,
            titleText: TextView,
            backButton: View,
            emptyView: View,
            subtitleText: TextView,
            recordGroups: RecyclerView,
            currentMonthText: TextView,
            sessionDao: WorkSessionDao,
            summaryPanel: View,
            profileDao: WorkerProfileDao,
            holidayRepository: HolidayRepositoryImpl,
            totalPayText: TextView,
            totalWorkHoursText: TextView,
            overtimeHoursText: TextView,
            nightHoursText: TextView,
            holidayDaysText: TextView,
            breakMinutesText: TextView,
            breakHoursText: TextView,
            weeklyHoursChart: WeeklyHoursBarView,
            averageDailyHoursText: TextView,
            peakWeekHoursText: TextView,
            lateCountText: TextView,
            earlyCountText: TextView,
            leaveDaysText: TextView,
            holidayBreakdownText: TextView? = null,
            zeroEstimateText: TextView? = null,
            zeroHintText: TextView? = null,
            scheduleConfig: WorkScheduleConfig,
            expanded: Boolean
        ) {
            if (SubscriptionManager.isRecordAccessBlocked(activity)) {
                // Kept true so every later call, including each onResume, checks access again
                // instead of stopping at the guard below.
                activity.allowRefresh = true
                if (expanded) {
                    Toast.makeText(activity, activity.getString(R.string.record_detail_still_locked), Toast.LENGTH_SHORT).show()
                }
                summaryPanel.visibility = View.GONE
                // The locked message still reports how many sessions are stored, counted from the
                // DAO even though none are listed.
                titleText.text = activity.getString(R.string.record_detail_locked_message, sessionDao.countSessions())
                backButton.visibility = View.VISIBLE
                return
            }
            // Once an open list has been bound, later calls stop here, so resuming does not start
            // a second collection of the same flow.
            if (!activity.allowRefresh) return
            // Cleared before the collect below, because that call suspends while the flow is
            // active and the flag must already be set.
            activity.allowRefresh = false
            backButton.visibility = View.GONE
            summaryPanel.visibility = View.VISIBLE
            // The layout manager and adapter are attached only on the open path, so a locked
            // screen leaves the list unconfigured.
            recordGroups.layoutManager = LinearLayoutManager(activity)
            recordGroups.adapter = activity.adapter

            val profile = profileDao.getProfile()
            // Without a profile the type is UNSET and the wage 0, so PayCalculator sums
            // BillingCalculator results at a zero hourly wage.
            val type = profile?.workplaceType ?: WorkplaceType.UNSET
            // Only the views passed here are handed to the collector; holidayBreakdownText,
            // zeroEstimateText and zeroHintText are not among them.
            val collector = RecordSummaryCollector(
                emptyView as TextView, activity, type, subtitleText,
                breakMinutesText, breakHoursText, averageDailyHoursText, peakWeekHoursText, lateCountText,
                // 21: the pay mode RecordDetailActivity passes to BillingCalculator.
                PayCalculator(type, profile?.hourlyWage ?: 0), 21,
                weeklyHoursChart, earlyCountText, leaveDaysText, currentMonthText,
                totalWorkHoursText, overtimeHoursText, nightHoursText, holidayDaysText, totalPayText,
                RowFactory(type), HolidayResolver(holidayRepository, type), scheduleConfig
            )
            // The suspending collect keeps bindList running while the flow emits, so any statement
            // placed after it would not run during that time.
            sessionDao.getAll().collect { collector(it) }
        }
    }
}
