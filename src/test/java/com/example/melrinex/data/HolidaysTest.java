/*
 * Runs the holiday preload against the local backend and checks that New Year's Day of this year
 * and the next is cached. It then seeds two current-year entries, one not manual and one manual,
 * and runs HolidaySyncWorker directly. The worker must succeed, remove the non-manual entry the
 * API did not return, and keep both the manual entry and the fetched dates. The year comes from
 * the clock, so the checks follow whichever year the test runs in.
 */
package com.example.melrinex.data;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import backend.BackendServer;

import com.example.melrinex.work.HolidaySyncWorker;

import java.time.LocalDate;
import java.time.Year;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Holidays come from the holiday API into the cache, and the sync worker refreshes a cached year. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HolidaysTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void preloadFillsTwoYearsAndSyncRefreshesCachedYear() throws Exception {
        // startBackend also sets the server property. The finally block stops the server and
        // clears the property even when an assertion fails.
        BackendServer server = startBackend();
        try {
            int year = Year.now().getValue();
            HolidayPreloadManager preload = new HolidayPreloadManager(HolidayRepositoryImpl.Companion.create(context));
            run((scope, c) -> preload.ensurePreloaded(c));
            HolidayDao dao = AppDatabase.getDatabase(context).getHolidayDao();
            assertTrue(dates(dao, year).contains(LocalDate.of(year, 1, 1)));
            assertTrue(dates(dao, year + 1).contains(LocalDate.of(year + 1, 1, 1)));

            // 3 March is seeded as a statutory, non-manual entry named "stale"; 4 March as a
            // temporary entry flagged manual.
            run((scope, c) -> dao.insertAll(Arrays.asList(
                    new HolidayInfo(LocalDate.of(year, 3, 3), HolidayType.STATUTORY, "stale", false),
                    new HolidayInfo(LocalDate.of(year, 3, 4), HolidayType.TEMPORARY, "manual", true)), c));
            // Built directly rather than enqueued, so startWork runs the worker at once and get()
            // waits for its result.
            HolidaySyncWorker worker = TestListenableWorkerBuilder.from(context, HolidaySyncWorker.class).build();
            assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
            List<LocalDate> refreshed = dates(dao, year);
            // The non-manual entry is gone while 1 January remains, so the refresh replaced
            // fetched-type rows but spared the manual one.
            assertFalse(refreshed.contains(LocalDate.of(year, 3, 3)));
            assertTrue(refreshed.contains(LocalDate.of(year, 3, 4)));
            assertTrue(refreshed.contains(LocalDate.of(year, 1, 1)));
        } finally {
            stopBackend(server);
        }
    }

    /**
     * The year is passed as text because getHolidaysByYear takes a String; only the dates are kept
     * for the contains checks.
     */
    private static List<LocalDate> dates(HolidayDao dao, int year) throws InterruptedException {
        List<HolidayInfo> holidays = run((scope, c) -> dao.getHolidaysByYear(String.valueOf(year), c));
        return holidays.stream().map(HolidayInfo::getDate).collect(java.util.stream.Collectors.toList());
    }
}
