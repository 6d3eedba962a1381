/*
 * Refreshes a record list screen from a list of work sessions, writing straight into the views it
 * was built with. Each session becomes a row from RowFactory, with its holiday type resolved once
 * per date. Rows are grouped into Monday-start weeks, and for GENERAL workplaces regular minutes
 * beyond 40 hours a week are moved into overtime. The week containing today fills the weekly card,
 * bar, warning and hint. This month's rows fill the monthly section, and pay is shown for both
 * unless the workplace type is UNSET.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.example.melrinex.R
import com.example.melrinex.data.HolidayType
import com.example.melrinex.data.WorkScheduleConfig
import com.example.melrinex.data.WorkSession
import com.example.melrinex.ui.RecordListActivity
import com.example.melrinex.ui.WeeklyHoursBarView
import pay.PayCalculator
import records.RowFactory
import holiday.HolidayResolver
import worktime.WeekSummary
import model.WorkplaceType
import java.time.LocalDate

/**
 * Implements a suspend function type over a session list, so an instance can be passed wherever
 * such a callback is expected; every output view is fixed at construction.
 */
class RecordSummaryCollector(
    private val emptyView: android.widget.TextView,
    private val activity: RecordListActivity,
    private val workplaceType: WorkplaceType,
    private val weekRangeView: android.widget.TextView,
    private val regularView: android.widget.TextView,
    private val overtimeView: android.widget.TextView,
    private val nightView: android.widget.TextView,
    private val holidayView: android.widget.TextView,
    private val rateView: android.widget.TextView,
    private val payCalculator: PayCalculator,
    private val payMode: Int,
    private val weeklyBarView: WeeklyHoursBarView,
    private val overtimeWarningView: android.widget.TextView,
    private val holidayHintView: android.widget.TextView,
    private val monthTitleView: android.widget.TextView,
    private val normalRegularView: android.widget.TextView,
    private val normalOvertimeView: android.widget.TextView,
    private val nightTotalView: android.widget.TextView,
    private val holidayTotalView: android.widget.TextView,
    private val payListView: android.widget.TextView,
    private val rowFactory: RowFactory,
    private val holidayResolver: HolidayResolver,
    private val scheduleConfig: WorkScheduleConfig,
) : suspend (List<WorkSession>) -> Unit {

    override suspend fun invoke(sessions: List<WorkSession>) {
        emptyView.visibility = if (sessions.isEmpty()) View.VISIBLE else View.GONE

        // Resolve holiday types once per date.
        val holidayTypeByDate = mutableMapOf<String, HolidayType>()
        // getOrPut caches the resolver result, so sessions sharing an attributedDate resolve the
        // holiday only once; attributedDate must be an ISO yyyy-MM-dd string or parse throws.
        val rows = sessions.map { session ->
            val holidayType = holidayTypeByDate.getOrPut(session.attributedDate) {
                val date = java.time.LocalDate.parse(session.attributedDate)
                holidayResolver.resolve(date, scheduleConfig)
            }
            val row = rowFactory.createRow(
                session = session,
                isHoliday = holidayType != HolidayType.NONE,
                startTimePolicy = session.contractualStartTime,
            )
            row
        }
        // The session list's items are an ArrayList of WorkSessionListItem (MixedListAdapter kind 1).
        val items = activity.adapter.onSelectedOrItems as MutableList<Any>
        items.clear()
        sessions.forEach { session ->
            val type = holidayTypeByDate[session.attributedDate] ?: HolidayType.NONE
            items.add(WorkSessionListItem(session, type))
        }
        // The item list was changed in place, so a full refresh is needed for the adapter to
        // redraw it.
        activity.adapter.notifyDataSetChanged()

        // 주(월요일) 단위 그룹화 및 정산
        val weekSummaries = rows
            .groupBy { LocalDate.parse(it.dateKey).with(java.time.DayOfWeek.MONDAY).toString() }
            .map { (weekStartDate, dailyResults) ->
                val weeklyHoliday = dailyResults.filter { it.isHoliday }.sumOf { it.holidayMinutes }
                val nonHolidayRecords = dailyResults.filter { !it.isHoliday }
                val weekRegular = nonHolidayRecords.sumOf { it.regularMinutes }
                val weekOvertime = nonHolidayRecords.sumOf { it.overtimeMinutes }
                val weekNight = dailyResults.sumOf { it.nightMinutes }
                // Workplaces other than GENERAL keep their daily figures unchanged and report zero
                // shifted minutes.
                if (workplaceType != WorkplaceType.GENERAL) {
                    WeekSummary(weekStartDate, dailyResults, weekRegular, weekOvertime, weekNight, weeklyHoliday, 0)
                } else {
                    val targetMinutes = 40 * 60 // 주 40시간 (2400분)
                    // Example: 2,700 regular minutes in a week gives 2,700 − 2,400 = 300 excess;
                    // 2,400 or less gives 0.
                    val excessMinutes = maxOf(weekRegular - targetMinutes, 0)
                    // Move regular minutes beyond the weekly target into overtime, day by day.
                    var remainingMinutes = excessMinutes
                    // Days are taken earliest first (by date, then start minute), so the earliest
                    // days give up regular minutes. Example: 300 excess against Monday's 480
                    // regular leaves Monday with 180 regular and 300 more overtime, and later days
                    // stay untouched. The excess never exceeds the week's regular total, so it is
                    // always used up.
                    val shiftedNonHoliday = nonHolidayRecords
                        .sortedWith(compareBy({ it.dateKey }, { it.startMinute }))
                        .map { day ->
                            if (remainingMinutes <= 0) return@map day
                            val movedMinutes = minOf(remainingMinutes, day.regularMinutes)
                            remainingMinutes -= movedMinutes
                            day.copy(regularMinutes = day.regularMinutes - movedMinutes, overtimeMinutes = day.overtimeMinutes + movedMinutes)
                        }
                    // Holiday rows are appended after the sorted non-holiday rows, so a week's
                    // records are not in date order overall.
                    val finalDailyResults = shiftedNonHoliday + dailyResults.filter { it.isHoliday }
                    val finalWeekRegular = weekRegular - excessMinutes
                    val finalWeekOvertime = weekOvertime + excessMinutes
                    WeekSummary(weekStartDate, finalDailyResults, finalWeekRegular, finalWeekOvertime, weekNight, weeklyHoliday, excessMinutes)
                }
            }.sortedWith(compareBy { it.weekStartDate })

        // 1) 이번 주 "정산" 카드: 달력 기준 이번 주(weekStartDate)의 주차만 사용합니다.
        val currentWeekStart = LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString()
        // Weeks without sessions have no summary, so this can be null and the card then shows
        // zeros.
        val currentWeekSummary = weekSummaries.firstOrNull { it.weekStartDate == currentWeekStart }

        // Uses the first per-app locale set through AppCompat, or the device default when none is
        // set.
        val loc = AppCompatDelegate.getApplicationLocales().let { if (it.isEmpty) java.util.Locale.getDefault() else it[0] ?: java.util.Locale.getDefault() }
        val startD = java.time.LocalDate.parse(currentWeekStart)
        val endD = startD.plusDays(6)
        // Korean builds month/day by hand; Mongolian and Chinese use numeric or 月日 patterns; the
        // listed South and Southeast Asian languages use abbreviated months, with full names for
        // hi and my; all others use "MMM d".
        val fmtWeek = when (loc.language) {
            "ko" -> "${startD.monthValue}/${startD.dayOfMonth} ~ ${endD.monthValue}/${endD.dayOfMonth}"
            "mn", "zh" -> {
                val p = if (loc.language == "mn") "MM.dd" else "M'月'd'日'"
                val fmt = java.time.format.DateTimeFormatter.ofPattern(p, loc)
                startD.format(fmt) + " - " + endD.format(fmt)
            }
            "bn", "in", "fil", "hi", "my", "th", "km", "lo", "vi", "ur", "si", "ne", "uz", "ky", "tg" -> {
                val p = if (loc.language == "hi" || loc.language == "my") "d MMMM" else "d MMM"
                val fmt = java.time.format.DateTimeFormatter.ofPattern(p, loc)
                startD.format(fmt) + " – " + endD.format(fmt)
            }
            else -> {
                val fmt = java.time.format.DateTimeFormatter.ofPattern("MMM d", loc)
                startD.format(fmt) + " – " + endD.format(fmt)
            }
        }
        weekRangeView.text = activity.getString(R.string.current_week_range, fmtWeek)

        activity.setHoursText(regularView, R.string.this_week_regular, currentWeekSummary?.regularMinutes ?: 0)
        activity.setHoursText(overtimeView, R.string.this_week_over52, currentWeekSummary?.overtimeMinutes ?: 0)
        activity.setHoursText(nightView, R.string.this_week_night, currentWeekSummary?.nightMinutes ?: 0)
        activity.setHoursText(holidayView, R.string.this_week_holiday, currentWeekSummary?.holidayMinutes ?: 0)

        if (workplaceType == WorkplaceType.UNSET) {
            rateView.visibility = View.GONE
        } else {
            rateView.visibility = View.VISIBLE
            // Pay for the current week is computed from its possibly shifted daily records, or
            // from an empty list when the week has no sessions.
            activity.setTotalText(rateView, payCalculator.calculatePay(payMode, currentWeekSummary?.records ?: emptyList()))
        }

        // Night minutes are not added to the bar total, only regular, overtime and holiday.
        val totalWeekMinutes = (currentWeekSummary?.regularMinutes ?: 0) + (currentWeekSummary?.overtimeMinutes ?: 0) + (currentWeekSummary?.holidayMinutes ?: 0)
        weeklyBarView.setWorkedMinutes(totalWeekMinutes)
        // 52 × 60 = 3,120 minutes; the warning appears only when the total is strictly above this.
        val warningThreshold = 52 * 60
        if (totalWeekMinutes > warningThreshold) {
            overtimeWarningView.text = activity.getString(R.string.warning_overtime_limit)
            overtimeWarningView.visibility = View.VISIBLE
        } else {
            overtimeWarningView.visibility = View.GONE
        }
        val shiftedMinutes = currentWeekSummary?.shiftedMinutes ?: 0
        // The hint shows only when this week actually had regular minutes moved into overtime.
        if (shiftedMinutes > 0 && workplaceType == WorkplaceType.GENERAL) {
            holidayHintView.text = activity.getString(R.string.holiday_hint_weekly_shift)
            holidayHintView.visibility = View.VISIBLE
        } else {
            holidayHintView.visibility = View.GONE
        }

        // 2) 이번 달 "정산" 섹션 (이번 달 기록 기준)
        val thisMonthStr = java.time.LocalDate.now().toString().substring(0, 7)
        // Monthly totals are read from the weekly summaries, so GENERAL overtime shifting is
        // already applied; a week spanning two months credits its shifted minutes to whichever
        // days absorbed them.
        val allRecords = weekSummaries.flatMap { it.records }
        val thisMonthRecords = allRecords.filter { it.dateKey.startsWith(thisMonthStr) }

        val thisMonthHoliday = thisMonthRecords.filter { it.isHoliday }
        val nonHolidayRecords = thisMonthRecords.filter { !it.isHoliday }

        val monthLoc = AppCompatDelegate.getApplicationLocales().let { if (it.isEmpty) java.util.Locale.getDefault() else it[0] ?: java.util.Locale.getDefault() }
        // Appending "-01" makes the month string a parseable date so it can be formatted as a
        // month title.
        val monthTitle = java.time.LocalDate.parse(thisMonthStr + "-01").let { ld ->
            when (monthLoc.language) {
                "ko" -> "${ld.year}년 ${ld.monthValue}월"
                "zh" -> ld.format(java.time.format.DateTimeFormatter.ofPattern("yyyy'年'M'月'", monthLoc))
                else -> ld.format(java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", monthLoc))
            }
        }
        monthTitleView.text = activity.getString(R.string.list_month_all, monthTitle)

        // The weekly label resources are reused for the monthly totals, with the same
        // holiday/non-holiday split as the weekly card.
        activity.setHoursText(normalRegularView, R.string.this_week_regular, nonHolidayRecords.sumOf { it.regularMinutes })
        activity.setHoursText(normalOvertimeView, R.string.this_week_over52, nonHolidayRecords.sumOf { it.overtimeMinutes })
        activity.setHoursText(nightTotalView, R.string.this_week_night, thisMonthRecords.sumOf { it.nightMinutes })
        activity.setHoursText(holidayTotalView, R.string.this_week_holiday, thisMonthHoliday.sumOf { it.holidayMinutes })

        if (workplaceType == WorkplaceType.UNSET) {
            payListView.visibility = View.GONE
        } else {
            payListView.visibility = View.VISIBLE
            // Monthly pay is computed from the current month's records only.
            activity.setTotalText(payListView, payCalculator.calculatePay(payMode, thisMonthRecords))
        }

    }

}
