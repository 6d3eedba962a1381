package com.example.melrinex.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.example.melrinex.data.HolidayRepositoryImpl
import java.time.Year

/**
 * WorkManager worker for holiday data synchronization.
 *
 * Syncs holiday data for the current and next year through HolidayRepository.
 */
class HolidaySyncWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Any exception from either year's fetch returns retry, and a retry reruns doWork in full, so
     * the current year is fetched again even if only the next year failed.
     */
    override suspend fun doWork(): Result {
        return try {
            // Initialize HolidayRepository
            val holidayRepository = HolidayRepositoryImpl.create(applicationContext)

            // Get current year and next year to sync
            val currentYear = Year.now().value
            // Year.now() reads the device's default clock and time zone, so the pair of years
            // moves forward at the local new year.
            val nextYear = currentYear + 1

            // Sync current year
            holidayRepository.forceRefresh(currentYear)

            // Sync next year (useful for planning ahead)
            holidayRepository.forceRefresh(nextYear)

            Result.success()
        } catch (e: Exception) {
            // On failure, ask WorkManager to retry instead of crashing the app
            Result.retry()
        }
    }
}
