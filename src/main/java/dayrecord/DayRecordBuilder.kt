package dayrecord

import com.example.melrinex.data.WorkSession
import model.WorkplaceType
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * One session's minutes on its attributed date. regular + overtime (or holiday, on a holiday) is
 * the time worked; night minutes are the part of it between 22:00 and 06:00, counted on top.
 */
data class DayRecord(
    val dateKey: String,
    val startMinute: Int,
    val isHoliday: Boolean,
    val regularMinutes: Int,
    val overtimeMinutes: Int,
    val nightMinutes: Int,
    val holidayMinutes: Int,
)

class DayRecordBuilder(private val workplaceType: WorkplaceType) {

    /**
     * Work counts from check-in, or from the contractual start time ("HH:mm") on the attributed
     * date when the worker checked in earlier without the company instructing it. An open session
     * has no minutes yet. No break is deducted: the record holds none.
     */
    fun createDayRecord(session: WorkSession, isHoliday: Boolean, contractualStartTime: String?): DayRecord {
        val zone = ZoneId.systemDefault()
        var start = session.checkIn
        if (contractualStartTime != null && !session.isCompanyInstructedEarlyStart) {
            val contractStart = LocalDate.parse(session.attributedDate).atTime(LocalTime.parse(contractualStartTime))
            start = maxOf(start, contractStart.atZone(zone).toInstant().toEpochMilli())
        }
        val end = maxOf(session.checkOut ?: start, start)
        val worked = ((end - start) / 60_000L).toInt()
        val night = nightMinutes(start, end, zone)
        val startTime = Instant.ofEpochMilli(start).atZone(zone)
        val startMinute = startTime.hour * 60 + startTime.minute
        if (isHoliday) {
            return DayRecord(session.attributedDate, startMinute, true, 0, 0, night, worked)
        }
        // Labour Standards Act art. 50: 8 hours a day; beyond that is overtime. The daily limit
        // binds workplaces of five or more only (under five: Enforcement Decree art. 7, table 1;
        // agriculture: art. 63), so elsewhere every minute stays regular.
        val regular = if (workplaceType == WorkplaceType.GENERAL) minOf(worked, 8 * 60) else worked
        return DayRecord(session.attributedDate, startMinute, false, regular, worked - regular, night, 0)
    }

    /** Minutes of [start, end) inside the 22:00-06:00 windows, across midnight and several days. */
    private fun nightMinutes(start: Long, end: Long, zone: ZoneId): Int {
        var total = 0L
        var day = Instant.ofEpochMilli(start).atZone(zone).toLocalDate().minusDays(1)
        val lastDay = Instant.ofEpochMilli(end).atZone(zone).toLocalDate()
        while (!day.isAfter(lastDay)) {
            val from = day.atTime(22, 0).atZone(zone).toInstant().toEpochMilli()
            val to = day.plusDays(1).atTime(6, 0).atZone(zone).toInstant().toEpochMilli()
            total += maxOf(0L, minOf(end, to) - maxOf(start, from))
            day = day.plusDays(1)
        }
        return (total / 60_000L).toInt()
    }
}
