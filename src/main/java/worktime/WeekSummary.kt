package worktime

import dayrecord.DayRecord

/** One Monday-to-Sunday week of day records with its minute totals, as RecordSummaryCollector builds it. */
class WeekSummary(
    val weekStartDate: String,
    val records: List<DayRecord>,
    val regularMinutes: Int,
    val overtimeMinutes: Int,
    val nightMinutes: Int,
    val holidayMinutes: Int,
    val shiftedMinutes: Int,
)
