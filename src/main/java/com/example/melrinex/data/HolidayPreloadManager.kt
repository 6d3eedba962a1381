/*
 * Makes sure holidays for the current and next year are stored locally when preloading runs.
 */
package com.example.melrinex.data

import java.time.Year

class HolidayPreloadManager(
    private val holidayRepository: HolidayRepositoryImpl,
) {

    suspend fun ensurePreloaded() {
        val currentYear = Year.now().value
        listOf(currentYear, currentYear + 1).forEach { year ->
            if (holidayRepository.getHolidays(year).isEmpty()) {
                // Reached only when the cache was empty and getHolidays' own remote fetch also
                // gave nothing, so this is a second network attempt.
                holidayRepository.forceRefresh(year)
            }
        }
    }
}
