/*
 * Serves holidays by year from the local DAO, which is keyed by the year as a string. It fetches
 * from the API client when the cache is empty or a refresh is forced, and falls back to cached
 * rows when the network call throws.
 */
package com.example.melrinex.data

import android.content.Context
import com.example.melrinex.network.HolidayApiClient

class HolidayRepositoryImpl(
    private val localDao: HolidayDao,
    private val apiClient: HolidayApiClient,
) : HolidayRepository {

    override suspend fun forceRefresh(year: Int): List<HolidayInfo> {
        try {
            val remoteHolidays = apiClient.fetchHolidays(year)
            // Old rows are deleted only after a successful fetch, so a failed request leaves them
            // for the catch branch to return.
            localDao.deleteByYear(year.toString())
            localDao.insertAll(remoteHolidays)
            return remoteHolidays
        } catch (e: Exception) {
            return localDao.getHolidaysByYear(year.toString())
        }
    }

    override suspend fun getHolidays(year: Int): List<HolidayInfo> {
        val cached = localDao.getHolidaysByYear(year.toString())
        if (cached.isNotEmpty()) return cached
        return try {
            val remoteHolidays = apiClient.fetchHolidays(year)
            localDao.insertAll(remoteHolidays)
            remoteHolidays
        } catch (e: Exception) {
            // An empty cache plus a failed fetch yields an empty list, which HolidayPreloadManager
            // treats as a missing year.
            emptyList()
        }
    }

    companion object {
        fun create(context: Context): HolidayRepositoryImpl {
            val db = AppDatabase.getDatabase(context)
            return HolidayRepositoryImpl(
                localDao = db.holidayDao,
                apiClient = HolidayApiClient(),
            )
        }
    }
}
