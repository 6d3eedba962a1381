package records

import com.example.melrinex.data.WorkSession
import dayrecord.DayRecord
import dayrecord.DayRecordBuilder
import model.WorkplaceType

/** The record list's name for DayRecordBuilder: one session becomes one day row. */
class RowFactory(workplaceType: WorkplaceType) {
    private val dayRecordBuilder = DayRecordBuilder(workplaceType)

    fun createRow(session: WorkSession, isHoliday: Boolean, startTimePolicy: String?): DayRecord =
        dayRecordBuilder.createDayRecord(session, isHoliday, startTimePolicy)
}
