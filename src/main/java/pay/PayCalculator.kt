/*
 * Totals pay for a list of day records: one BillingCalculator per call, the hourly wage applied to
 * every record, and its four pay parts added.
 */
package pay

import billing.BillingCalculator
import dayrecord.DayRecord
import model.WorkplaceType

/** Pay of several day records: the sum of their BillingCalculator totals. */
class PayCalculator(private val workplaceType: WorkplaceType, private val hourlyWage: Int) {

    fun calculatePay(payMode: Int, records: List<DayRecord>): Int {
        val billing = BillingCalculator(workplaceType, payMode)
        // An empty list sums to 0.
        return records.sumOf { record ->
            val result = billing.calculate(record, hourlyWage)
            result.regularPay + result.overtimePay + result.holidayPay + result.extraPay
        }
    }
}
