package com.example.melrinex.network

import com.example.melrinex.data.HolidayInfo
import com.example.melrinex.data.HolidayType
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HolidayApiClient {

    companion object {
        // The public data portal's service key; like the Kakao key, a placeholder to fill in.
        private const val SERVICE_KEY = "YOUR_DATA_GO_KR_SERVICE_KEY"
        // One page holds a whole year of holidays.
        private const val NUM_OF_ROWS = 100
    }

    private val service: HolidayApiService by lazy { HolidayApiServiceSupplier().invoke() as HolidayApiService }

    /**
     * The year's days off (isHoliday "Y"). A result code other than "00" throws, so callers keep
     * what they have cached.
     */
    suspend fun fetchHolidays(year: Int): List<HolidayInfo> {
        val response = service.fetchHolidays(SERVICE_KEY, year, NUM_OF_ROWS, "json").response
        val header = response?.header
        if (header?.resultCode != "00") {
            throw IOException("Holiday API error: ${header?.resultCode} ${header?.resultMsg}")
        }
        return response.body?.items?.item.orEmpty()
            .filter { it.isHoliday == "Y" && it.locdate != null }
            .map {
                val name = it.dateName ?: ""
                val type = when {
                    name.contains("대체") -> HolidayType.SUBSTITUTE
                    name.contains("임시") -> HolidayType.TEMPORARY
                    else -> HolidayType.STATUTORY
                }
                HolidayInfo(LocalDate.parse(it.locdate.toString(), DateTimeFormatter.BASIC_ISO_DATE), type, name, false)
            }
    }
}
