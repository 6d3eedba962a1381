package holiday

import com.example.melrinex.data.HolidayInfo
import com.example.melrinex.data.HolidayRepository
import com.example.melrinex.data.HolidayType
import com.example.melrinex.data.WorkScheduleConfig
import model.WorkplaceType
import java.time.LocalDate

/** A date's HolidayType for one workplace type; each year's holidays are read once. */
class HolidayResolver(private val holidayRepository: HolidayRepository, private val workplaceType: WorkplaceType) {
    private val holidaysByYear = mutableMapOf<Int, List<HolidayInfo>>()

    /**
     * The weekly rest day (Labour Standards Act art. 55(1)) is a holiday in every workplace but
     * agriculture (art. 63, no holiday rules); public holidays (art. 55(2)) bind workplaces of
     * five or more only.
     */
    suspend fun resolve(date: LocalDate, config: WorkScheduleConfig): HolidayType {
        if (workplaceType == WorkplaceType.AGRICULTURE) return HolidayType.NONE
        if (date.dayOfWeek == config.weeklyRestDay) return HolidayType.WEEKLY_REST
        if (workplaceType == WorkplaceType.UNDER_FIVE) return HolidayType.NONE
        val holidays = holidaysByYear.getOrPut(date.year) { holidayRepository.getHolidays(date.year) }
        return holidays.firstOrNull { it.date == date }?.type ?: HolidayType.NONE
    }
}
