package billing

import dayrecord.DayRecord
import model.WorkplaceType

/** One day's pay in won, by kind of minutes; extraPay is the night premium. */
class BillingResult(val regularPay: Int, val overtimePay: Int, val holidayPay: Int, val extraPay: Int)

/**
 * Pay of one day record at an hourly wage. payMode is the estimate mode both record screens pass
 * (21); the app has one mode, so it selects nothing here.
 */
class BillingCalculator(private val workplaceType: WorkplaceType, private val payMode: Int) {

    /**
     * Premiums (Labour Standards Act art. 56) are half the hourly wage on top: for overtime, for
     * night minutes and for holiday minutes, and another half for holiday minutes beyond 8 hours.
     * Workplaces under five employees owe none of them; agriculture (art. 63) owes only the night
     * premium. Each part is rounded down to whole won.
     */
    fun calculate(record: DayRecord, hourlyWage: Int): BillingResult {
        val wage = hourlyWage.toLong()
        val general = workplaceType == WorkplaceType.GENERAL
        val nightPremium = general || workplaceType == WorkplaceType.AGRICULTURE
        val regularPay = wage * record.regularMinutes / 60
        val overtimePay = wage * record.overtimeMinutes * (if (general) 3 else 2) / 120
        val holidayPremiumMinutes = if (general) record.holidayMinutes + maxOf(record.holidayMinutes - 8 * 60, 0) else 0
        val holidayPay = wage * (2L * record.holidayMinutes + holidayPremiumMinutes) / 120
        val extraPay = if (nightPremium) wage * record.nightMinutes / 120 else 0L
        return BillingResult(regularPay.toInt(), overtimePay.toInt(), holidayPay.toInt(), extraPay.toInt())
    }
}
