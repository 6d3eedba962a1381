/*
 * Checks what the Application does at process start, which Robolectric runs before each test body:
 * it creates two notification channels, schedules the periodic holiday_sync work, writes the
 * first-run records to melrinex_prefs and loads the current year's holidays from the
 * BackendServer. The server is started in @BeforeClass so that the start-up calls have something
 * to reach.
 */
package com.example.melrinex;

import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.BackendServer;

import com.example.melrinex.data.AppDatabase;

import java.time.Year;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app does at process start (MelriNexApp.onCreate), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MelriNexAppTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stopBackend(server);
    }

    @Test
    public void startCreatesChannelsSchedulesHolidaySyncAndPreloadsHolidays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("미완료 근무 알림", notifications.getNotificationChannel("incomplete_session_channel").getName().toString());
        assertEquals("서버 알림", notifications.getNotificationChannel("fcm_notification_channel").getName().toString());

        // The future is given at most five seconds.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("holiday_sync").get(5, TimeUnit.SECONDS);
        assertEquals(1, sync.size());
        // The work repeats every 30 days and runs only when the network is connected.
        assertEquals(TimeUnit.DAYS.toMillis(30), sync.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(NetworkType.CONNECTED, sync.get(0).getConstraints().getRequiredNetworkType());

        SharedPreferences prefs = app.getSharedPreferences("melrinex_prefs", 0);
        // AppInitializer writes both keys at start, once, and keeps them.
        assertTrue(prefs.contains("first_install_time") && prefs.contains("device_uuid"));

        String year = String.valueOf(Year.now().getValue());
        List<?> holidays = List.of();
        // The holidays load in the background, so the test polls up to 50 times at 100 ms, about
        // five seconds, until the current year's rows appear.
        for (int i = 0; i < 50 && holidays.isEmpty(); i++) {
            Thread.sleep(100);
            holidays = (List<?>) run((scope, c) -> AppDatabase.Companion.getDatabase(app).getHolidayDao().getHolidaysByYear(year, c));
        }
        assertFalse(holidays.isEmpty());
    }
}
