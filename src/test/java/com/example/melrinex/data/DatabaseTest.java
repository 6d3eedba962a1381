/*
 * Drives the Room DAOs through TestSupport.run, so each suspend call completes before the next
 * assertion. The tests cover a work session from check-in to check-out, the profile and shift
 * tables, the single admin PIN row, and an upgrade from a hand-built version-7 file. tearDown
 * closes and clears the process-wide instance, so each test reopens the database against that
 * test's own app data rather than reusing a handle from an earlier test.
 */
package com.example.melrinex.data;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.flow.FlowKt;
import model.WorkplaceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The jobs that store through melrinex.db, run against the real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void checkInThenCheckOutRoundTrip() throws Exception {
        WorkSessionDao dao = AppDatabase.getDatabase(context).getWorkSessionDao();
        // The check-out time is null, which is what makes this the open session that
        // findOpenSession returns until the check-out update below.
        WorkSession in = new WorkSession("s1", 1_000L, null, "2026-12-16", 37.5, 127.0, null, null, "in.png", null, "09:00", true);
        run((scope, c) -> dao.insert(in, c));
        assertEquals(in, run((scope, c) -> dao.findOpenSession(c)));

        // Fills in check-out time, coordinates and image path for s1. After this, no open session
        // remains, and the latest session still carries "in.png", so the update leaves the
        // check-in fields untouched.
        run((scope, c) -> dao.updateCheckOut("s1", 9_000L, 37.6, 127.1, "out.png", c));
        assertNull(run((scope, c) -> dao.findOpenSession(c)));
        WorkSession out = run((scope, c) -> dao.findLatestSession(c));
        assertEquals(Long.valueOf(9_000L), out.getCheckOut());
        assertEquals("out.png", out.getCheckOutMapImagePath());
        assertEquals("in.png", out.getCheckInMapImagePath());
        assertEquals(out, run((scope, c) -> dao.findById("s1", c)));
        assertEquals(Integer.valueOf(1), run((scope, c) -> dao.countSessions(c)));
        // getAll is a Flow; FlowKt.first collects only its first emission, the table as it stands,
        // and then stops collecting.
        List<WorkSession> all = run((scope, c) -> FlowKt.first(dao.getAll(), c));
        assertEquals(Arrays.asList(out), all);
    }

    @Test
    public void profileAndShiftsSavedAndReadBack() throws Exception {
        AppDatabase db = AppDatabase.getDatabase(context);
        WorkerProfileDao profiles = db.getWorkerProfileDao();
        assertNull(run((scope, c) -> profiles.getProfile(c)));
        // Here the third argument is the hourly wage and the fourth the contractual start time, as
        // the migration test's column list also shows.
        WorkerProfile profile = new WorkerProfile(WorkerProfile.SINGLETON_ID, WorkplaceType.UNDER_FIVE, 10_030, "08:30");
        run((scope, c) -> profiles.upsert(profile, c));
        // The row read back keeps UNDER_FIVE and "08:30" but takes the wage 11_000. So the copy
        // changes only the wage, and upsert replaces the singleton row instead of adding a second
        // one.
        run((scope, c) -> profiles.upsert(WorkerProfile.copy(profile, null, 11_000, null, 2 | 8), c));
        assertEquals(new WorkerProfile(0, WorkplaceType.UNDER_FIVE, 11_000, "08:30"), run((scope, c) -> profiles.getProfile(c)));

        ShiftDao shifts = db.getShiftDao();
        // replaceAll drops the earlier "old" row: after the second call only two shifts remain.
        run((scope, c) -> shifts.replaceAll(Arrays.asList(new Shift(0, "old", "07:00", 0)), c));
        run((scope, c) -> shifts.replaceAll(Arrays.asList(new Shift(0, "late", "14:00", 1), new Shift(0, "early", "06:00", 0)), c));
        List<Shift> read = run((scope, c) -> shifts.getAllOnce(c));
        // "early" reads first although "late" was inserted first, so getAllOnce returns an ordered
        // list rather than insertion order.
        assertEquals(2, read.size());
        assertEquals("early", read.get(0).getName());
        assertEquals("late", read.get(1).getName());
    }

    @Test
    public void adminPinRowIsStoredAndReplaced() throws Exception {
        AdminAuthDao dao = AppDatabase.getDatabase(context).getAdminAuthDao();
        assertNull(run((scope, c) -> dao.getAuth(c)));
        run((scope, c) -> dao.upsertAuth(new AdminAuth(AdminAuth.SINGLETON_ID, "hash1", "salt1"), c));
        // The same id is upserted twice; reading back hash2/salt2 shows the second write replaced
        // the first row.
        run((scope, c) -> dao.upsertAuth(new AdminAuth(AdminAuth.SINGLETON_ID, "hash2", "salt2"), c));
        assertEquals(new AdminAuth(0, "hash2", "salt2"), run((scope, c) -> dao.getAuth(c)));
    }

    @Test
    public void migrationFromVersion7KeepsRows() throws Exception {
        // A version-7 file as the app left it: contract start still on the profile.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("melrinex.db"), null);
        // Raw SQLite outside Room builds the old schema. work_sessions has no start-time column,
        // and worker_profile still holds contractualStartTime.
        old.execSQL("CREATE TABLE work_sessions (sessionId TEXT NOT NULL, checkIn INTEGER NOT NULL, checkOut INTEGER, attributedDate TEXT NOT NULL, checkInLat REAL, checkInLng REAL, checkOutLat REAL, checkOutLng REAL, checkInMapImagePath TEXT, checkOutMapImagePath TEXT, PRIMARY KEY(sessionId))");
        old.execSQL("CREATE TABLE holidays (date TEXT NOT NULL, type TEXT NOT NULL, name TEXT NOT NULL, isManuallyAdded INTEGER NOT NULL, PRIMARY KEY(date))");
        old.execSQL("CREATE TABLE worker_profile (id INTEGER NOT NULL, workplaceType TEXT NOT NULL, hourlyWage INTEGER NOT NULL DEFAULT 0, contractualStartTime TEXT, PRIMARY KEY(id))");
        old.execSQL("CREATE TABLE admin_auth (id INTEGER NOT NULL, pinHash TEXT NOT NULL, salt TEXT NOT NULL, PRIMARY KEY(id))");
        old.execSQL("INSERT INTO work_sessions (sessionId, checkIn, attributedDate) VALUES ('old', 5, '2025-01-02')");
        old.execSQL("INSERT INTO worker_profile VALUES (0, 'GENERAL', 9860, '09:30')");
        // setVersion writes user_version 7. Room reads it on open to decide which migrations to
        // run.
        old.setVersion(7);
        old.close();

        // Opening through getDatabase runs the migration chain from version 7 against this file.
        AppDatabase db = AppDatabase.getDatabase(context);
        WorkSession session = run((scope, c) -> db.getWorkSessionDao().findById("old", c));
        // The profile's 09:30 was copied onto the existing session row, which had no such column
        // before.
        assertEquals("09:30", session.getContractualStartTime());
        // After the upgrade, the profile type reads UNSET in place of GENERAL and the start time
        // is null, while the wage 9860 survives.
        assertEquals(new WorkerProfile(0, WorkplaceType.UNSET, 9860, null), run((scope, c) -> db.getWorkerProfileDao().getProfile(c)));
        List<Shift> shifts = run((scope, c) -> db.getShiftDao().getAllOnce(c));
        // The old start time now lives as a single shift with id 1, name "1조", start 09:30 and
        // last argument 0.
        assertEquals(Arrays.asList(new Shift(1, "1조", "09:30", 0)), shifts);
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("PRAGMA user_version")) {
            cursor.moveToFirst();
            // user_version 11 shows the file ended on version 11 after the upgrade.
            assertEquals(11, cursor.getInt(0));
        }
    }
}
