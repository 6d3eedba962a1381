/*
 * Drives check-in and check-out end to end under Robolectric. A granted location permission and a
 * simulated GPS fix let MainActivity's buttons start CheckConfirmActivity, whose confirm starts
 * MapSnapshotActivity for a result. The test builds each started activity itself from the recorded
 * intent, hands the snapshot's result code back, and then reads the stored WorkSession through the
 * DAO. The other tests cover the overwrite prompt over an open session, a denied permission,
 * failed location fixes, the backend sync on check-out and the reminder worker. DAO and worker
 * suspend calls are made from Java through TestSupport.run, which passes each lambda the c
 * argument those calls take last.
 */
package com.example.melrinex;

import static com.example.melrinex.TestSupport.clearDatabase;
import static com.example.melrinex.TestSupport.idle;
import static com.example.melrinex.TestSupport.login;
import static com.example.melrinex.TestSupport.nextStarted;
import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import backend.BackendServer;

import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.data.WorkSessionDao;
import com.example.melrinex.data.WorkerProfile;
import com.example.melrinex.map.MapSnapshotActivity;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.example.melrinex.work.IncompleteSessionWorker;
import com.example.melrinex.work.WorkSessionSyncWorker;

import java.io.File;
import java.time.Duration;
import java.util.List;

import model.WorkplaceType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Check-in and check-out from the main screen's buttons through CheckConfirm and MapSnapshot to the stored session. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private static BackendServer server;
    /**
     * Both fields are set again in setUp before each test.
     */
    private Application app;
    private WorkSessionDao dao;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stopBackend(server);
    }

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Without this flag MainActivity finishes in onCreate and hands over to the language
        // screen, so none of the buttons could be tapped. commit writes it synchronously, before
        // any activity is built.
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().putBoolean("language_selected_once", true).commit();
        dao = AppDatabase.getDatabase(app).getWorkSessionDao();
        // Earlier tests leave sessions behind, and findOpenSession or the single-row count in the
        // check-out test would see them.
        clearDatabase();
    }

    @Test
    public void checkInStoresAnOpenSessionWithItsSnapshotAndReminder() throws Exception {
        placeDevice();
        // A profile with a contractual start of "09:00" must be stored before launch, so the
        // check-in carries that time into the snapshot intent and the session.
        run((scope, c) -> AppDatabase.getDatabase(app).getWorkerProfileDao()
                .upsert(new WorkerProfile(0, WorkplaceType.UNSET, 0, "09:00"), c));
        ActivityController<MainActivity> main = launchMain();
        WorkSession open = clockThroughScreens(main.get(), true, "09:00");
        // 37.5 is the latitude placeDevice simulated.
        assertEquals(37.5, open.getCheckInLat(), 1e-9);
        assertEquals("09:00", open.getContractualStartTime());
        assertTrue(new File(open.getCheckInMapImagePath()).isFile());
        // The reminder is unique work named by the session id, and check-in leaves it waiting.
        assertEquals(WorkInfo.State.ENQUEUED, work(open.getSessionId()).getState());

        // Cycling the activity makes it rebuild the header from the stored session rather than
        // from what it held in memory.
        main.pause().stop().restart().start().resume();
        idle();
        // This is the same header prefix that MainActivityTest expects for an open session.
        assertTrue(main.get().tvHeader.getText().toString().startsWith("근무 중"));
    }

    @Test
    public void checkOutAfterCheckInLeavesOneCompleteSessionAndNoReminder() throws Exception {
        placeDevice();
        MainActivity main = launchMain().get();
        // No profile is stored here, so the snapshot intent is expected to carry no contractual
        // start time (null).
        String id = clockThroughScreens(main, true, null).getSessionId();
        clockThroughScreens(main, false, null);
        // Exactly one row shows that check-out closed the open session instead of inserting a
        // second one.
        List<?> all = (List<?>) run((scope, c) -> dao.findAllSessions(c));
        assertEquals(1, all.size());
        WorkSession closed = (WorkSession) all.get(0);
        assertEquals(id, closed.getSessionId());
        assertNotNull(closed.getCheckOut());
        assertEquals(127.03, closed.getCheckOutLng(), 1e-9);
        assertTrue(new File(closed.getCheckInMapImagePath()).isFile());
        assertTrue(new File(closed.getCheckOutMapImagePath()).isFile());
        // Check-out cancels the reminder that check-in enqueued.
        assertEquals(WorkInfo.State.CANCELLED, work(id).getState());
        // Nobody is logged in, so no sync work exists under that name, and work returns null.
        assertNull(work("work_session_sync_" + id));
    }

    @Test
    public void checkOutWhileLoggedInSyncsTheSessionToTheBackend() throws Exception {
        // Logging in is what makes check-out enqueue the sync work checked below.
        login("+821099990001");
        placeDevice();
        // The session is inserted directly, so only the check-out path runs through the screens.
        insertOpenSession("open-2");
        clockThroughScreens(launchMain().get(), false, null);
        String id = "open-2";
        assertEquals(WorkInfo.State.ENQUEUED, work("work_session_sync_" + id).getState());
        // The worker is built and run here with the same session_id input instead of waiting for
        // the enqueued job.
        WorkSessionSyncWorker worker = TestListenableWorkerBuilder.from(app, WorkSessionSyncWorker.class)
                .setInputData(new Data.Builder().putString("session_id", id).build()).build();
        assertEquals(ListenableWorker.Result.success(), run((scope, c) -> worker.doWork(c)));
        // server.sessions() holds what the backend received, matched by the id field.
        assertTrue(server.sessions().stream().anyMatch(s -> id.equals(s.get("id").getAsString())));
    }

    @Test
    public void checkInOverAnOpenSessionGoesOnOnlyAfterTheOverwriteConfirm() throws Exception {
        placeDevice();
        // Because an open session exists, a check-in tap must ask before it overwrites that
        // session.
        insertOpenSession("open-1");
        MainActivity main = launchMain().get();
        main.btnCheckIn.performClick();
        idle();
        // Nothing may start before the dialog is answered.
        assertNull(nextStarted(main));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the overwrite, and only then does CheckConfirm open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent confirm = nextStarted(main);
        assertEquals(CheckConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("CHECK_IN", confirm.getStringExtra("extra_type"));
    }

    @Test
    public void deniedPermissionRecordsNothing() throws Exception {
        // Answered beforehand, so the screen's notification prompt doesn't hold the location one back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = launchMain().get();
        main.btnCheckIn.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shown after the tap has to be accepted before the location permission is
        // requested.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // With the rationale flag set, the denial is a refusal that can still be asked again,
        // rather than a permanent block.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Robolectric does not answer a permission request, so the result is delivered by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.location_permission_missing), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void aFailedLocationOpensNothingAndLeavesRefreshUsable() throws Exception {
        // The permission is granted, but no location is simulated, so fetching a fix fails.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchMain().get();
        main.btnCheckIn.performClick();
        idle();
        assertEquals(main.getString(R.string.location_fetch_failed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        // The main screen opened nothing, so CheckConfirm is built directly with the extras it
        // would have received.
        Intent intent = new Intent(app, CheckConfirmActivity.class).putExtra("extra_type", "CHECK_OUT")
                .putExtra("extra_latitude", 37.5).putExtra("extra_longitude", 127.03);
        CheckConfirmActivity confirm = Robolectric.buildActivity(CheckConfirmActivity.class, intent).setup().get();
        idle();
        // The reset makes sure the toast checked next comes from the refresh and not from the
        // earlier failure.
        ShadowToast.reset();
        confirm.btnRefreshLocation.performClick();
        idle();
        assertEquals(confirm.getString(R.string.location_fetch_failed), ShadowToast.getTextOfLatestToast());
        // After a failed refresh the button must be usable again and the in-progress flag cleared,
        // or the user could not retry.
        assertTrue(confirm.btnRefreshLocation.isEnabled());
        assertFalse(confirm.isRefreshingLocation);

        // With only coarse location granted the result is still a fetch failure, not a missing
        // permission, so coarse counts as a permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowToast.reset();
        confirm.btnRefreshLocation.performClick();
        idle();
        assertEquals(confirm.getString(R.string.location_fetch_failed), ShadowToast.getTextOfLatestToast());
        // With neither permission granted, the missing-permission toast is asserted without
        // idle(), so it is shown during the click itself.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        confirm.btnRefreshLocation.performClick();
        assertEquals(confirm.getString(R.string.location_permission_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.btnRefreshLocation.isEnabled());
        assertFalse(confirm.isRefreshingLocation);
    }

    @Test
    public void theReminderIsPostedOnlyForAStillOpenSession() throws Exception {
        // The notification permission is granted so the worker can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        insertOpenSession("still-open");
        // This session was checked in two hours ago (7_200_000 ms) and checked out one hour ago
        // (3_600_000 ms).
        run((scope, c) -> dao.insert(new WorkSession("closed", System.currentTimeMillis() - 7_200_000L,
                System.currentTimeMillis() - 3_600_000L, "2026-12-16", 37.5, 127.03, 37.5, 127.03, null, null, null, false), c));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The worker posts nothing for a session that is already closed.
        remind("closed");
        assertEquals(0, shadowOf(notifications).size());
        remind("still-open");
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("incomplete_session_channel", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
    }

    /**
     * Taps check-in or check-out on the main screen, confirms on CheckConfirm, runs MapSnapshot and hands its
     * result back; returns the session the check stored.
     */
    private WorkSession clockThroughScreens(MainActivity main, boolean checkIn, String expectedStart) throws Exception {
        // The open session is read before the tap, because after check-out findOpenSession returns
        // null and the closed row is found by this id.
        WorkSession before = (WorkSession) run((scope, c) -> dao.findOpenSession(c));
        (checkIn ? main.btnCheckIn : main.btnCheckOut).performClick();
        idle();
        // nextStarted only records the intent MainActivity started, so the test builds that
        // activity itself below.
        Intent intent = nextStarted(main);
        assertEquals(CheckConfirmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(checkIn ? "CHECK_IN" : "CHECK_OUT", intent.getStringExtra("extra_type"));
        assertEquals(37.5, intent.getDoubleExtra("extra_latitude", 0), 1e-9);
        assertEquals(127.03, intent.getDoubleExtra("extra_longitude", 0), 1e-9);
        CheckConfirmActivity confirm = Robolectric.buildActivity(CheckConfirmActivity.class, intent).setup().get();
        idle();
        // The address line must already be filled in from the fix once the screen settles.
        assertTrue(confirm.tvAddress.getText().toString().contains("테헤란로"));
        confirm.btnConfirm.performClick();
        // Confirming starts MapSnapshot for a result rather than storing anything itself.
        ShadowActivity.IntentForResult snapshot = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(expectedStart, snapshot.intent.getStringExtra("extra_contractual_start_time"));
        MapSnapshotActivity snap = Robolectric.buildActivity(MapSnapshotActivity.class, snapshot.intent).setup().get();
        // The one-second idle lets delayed map work run. The loop then allows up to 50 more idle
        // rounds for the snapshot to finish, and the assertion fails if it never does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 50 && !snap.isFinishing(); i++) {
            idle();
        }
        assertTrue(snap.isFinishing());
        // The two activities were built separately, so the snapshot's result code is passed to
        // CheckConfirm by hand.
        shadowOf(confirm).receiveResult(snapshot.intent, shadowOf(snap).getResultCode(), null);
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        WorkSession open = (WorkSession) run((scope, c) -> dao.findOpenSession(c));
        // On check-in the session is returned while it is still open. On check-out no open session
        // may remain.
        if (checkIn) {
            return open;
        }
        assertNull(open);
        return (WorkSession) run((scope, c) -> dao.findById(before.getSessionId(), c));
    }

    /**
     * Grants fine location and simulates a GPS fix at 37.5, 127.03, stamped with the current time.
     */
    private void placeDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5);
        location.setLongitude(127.03);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /**
     * Inserts a session that checked in an hour ago (3_600_000 ms) and has no check-out or
     * check-out coordinates.
     */
    private void insertOpenSession(String id) throws Exception {
        run((scope, c) -> dao.insert(new WorkSession(id, System.currentTimeMillis() - 3_600_000L, null, "2026-12-16",
                37.5, 127.03, null, null, null, null, null, false), c));
    }

    /**
     * Runs IncompleteSessionWorker directly for the given session_id.
     */
    private void remind(String id) throws Exception {
        IncompleteSessionWorker worker = TestListenableWorkerBuilder.from(app, IncompleteSessionWorker.class)
                .setInputData(new Data.Builder().putString("session_id", id).build()).build();
        run((scope, c) -> worker.doWork(c));
    }

    /**
     * Blocks on WorkManager's future and returns the first entry for the unique name, or null when
     * there is none.
     */
    private WorkInfo work(String uniqueName) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and idle() then lets
     * its database reads and backend calls settle.
     */
    private ActivityController<MainActivity> launchMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }
}
