package com.example.melrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.TokenManager;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.ui.AdminPinActivity;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.example.melrinex.ui.ContractStartTimeSettingsActivity;
import com.example.melrinex.ui.LanguageSettingsActivity;
import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.PhoneInputActivity;
import com.example.melrinex.ui.RecordListActivity;
import com.example.melrinex.ui.ReportListActivity;
import com.example.melrinex.ui.WageEntryActivity;
import com.example.melrinex.ui.WorkplaceTypeSelectActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import keystore.AndroidKeyStoreProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static BackendServer server;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("melrinex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("melrinex.server");
    }

    @Before
    public void chooseLanguage() throws InterruptedException {
        AndroidKeyStoreProvider.install();
        server.minSupportedVersion = "1.0";
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().putBoolean("language_selected_once", true).commit();
        // The database instance is a process-wide singleton that outlives each test's app data: start empty.
        Thread clear = new Thread(AppDatabase.Companion.getDatabase(app)::clearAllTables);
        clear.start();
        clear.join();
    }

    @Test
    public void firstRunOpensTheLanguageScreen() {
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().clear().commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_is_first_run", false));
    }

    @Test
    public void headerAndClockButtonsFollowTheOpenSession() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        assertEquals("아직 근무 기록이 없습니다.", activity.tvHeader.getText().toString());
        assertTrue(activity.btnCheckIn.isEnabled());
        assertFalse(activity.btnCheckOut.isEnabled());

        WorkSession open = new WorkSession("s1", System.currentTimeMillis() - 3_600_000L, null, "2026-12-16",
                37.5, 127.0, null, null, null, null, null, false);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> AppDatabase.Companion.getDatabase(app).getWorkSessionDao().insert(open, c));
        activity.refreshUserState();
        idle();
        assertTrue(activity.tvHeader.getText().toString().startsWith("근무 중"));
        assertFalse(activity.btnCheckIn.isEnabled());
        assertTrue(activity.btnCheckOut.isEnabled());
    }

    @Test
    public void loginViewsFollowTheStoredTokenOnResume() throws Exception {
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.btnLoginEntry.getVisibility());
        assertEquals(View.GONE, activity.btnLogout.getVisibility());
        activity.btnLoginEntry.performClick();
        assertEquals(PhoneInputActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login("+821011110001");
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, activity.btnLoginEntry.getVisibility());
        assertEquals(View.VISIBLE, activity.tvLoginStatus.getVisibility());
        assertEquals(View.VISIBLE, activity.btnLogout.getVisibility());
        assertEquals(View.VISIBLE, activity.btnDeleteAccount.getVisibility());
        assertEquals(View.VISIBLE, activity.btnWageManagement.getVisibility());
    }

    @Test
    public void bannersShowMissingWageTypeAndEndedSubscription() throws Exception {
        login("+821011110002");
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.tvWageSetupBanner.getVisibility());
        assertEquals(View.VISIBLE, activity.tvWorkplaceTypeBanner.getVisibility());
        assertEquals(View.GONE, activity.tvSubscriptionNotice.getVisibility());

        server.users().stream().filter(u -> u.phoneNumber.equals("+821011110002"))
                .forEach(u -> u.createdAt = Instant.now().minus(Duration.ofDays(60)));
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, activity.tvSubscriptionNotice.getVisibility());
    }

    @Test
    public void forceUpdateDialogOpensTheStoreAndIgnoresBack() throws Exception {
        server.minSupportedVersion = "2.0";
        MainActivity activity = launch(new Intent()).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("새 버전이 나왔습니다. 스토어에서 업데이트해주세요.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.playStoreUrl, store.getDataString());
    }

    @Test
    public void recordAccessIsBlockedAfterTheTrial() throws Exception {
        app.getSharedPreferences("melrinex_prefs", 0).edit()
                .putLong("first_install_time", System.currentTimeMillis() - Duration.ofDays(31).toMillis()).commit();
        launch(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("구독 기간이 끝나 근무 기록을 볼 수 없습니다. 결제 후 이용해주세요.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void notificationPermissionIsRequested() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
    }

    @Test
    public void logoutClearsTheTokens() throws Exception {
        login("+821011110003");
        MainActivity activity = launch(new Intent()).get();
        activity.btnLogout.performClick();
        assertFalse(TokenManager.hasRefreshToken(activity));
        assertEquals(View.VISIBLE, activity.btnLoginEntry.getVisibility());
        assertEquals(View.GONE, activity.btnLogout.getVisibility());
    }

    @Test
    public void deleteAccountNowWithdrawsOnTheServer() throws Exception {
        login("+821011110004");
        MainActivity activity = launch(new Intent()).get();
        activity.btnDeleteAccount.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(server.users().stream().anyMatch(u -> u.phoneNumber.equals("+821011110004") && u.withdrawn));
        assertFalse(TokenManager.hasRefreshToken(activity));
        assertEquals("회원 탈퇴가 완료되었고 데이터가 바로 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.btnLoginEntry.getVisibility());
    }

    @Test
    public void supportPhoneAndMailOpenDialerAndMail() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        activity.tvReportNoticePhone.performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
        activity.tvReportNoticeEmail.performClick();
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        Object[][] targets = {
                {activity.btnWageManagement, WageEntryActivity.class}, {activity.tvWageSetupBanner, WageEntryActivity.class},
                {activity.btnWorkplaceType, WorkplaceTypeSelectActivity.class},
                {activity.tvWorkplaceTypeBanner, WorkplaceTypeSelectActivity.class},
                {activity.btnContractStartTime, ContractStartTimeSettingsActivity.class},
                {activity.btnReportList, ReportListActivity.class}, {activity.tvSubscriptionNotice, PaymentActivity.class},
                {activity.findViewById(R.id.btnRecordList), RecordListActivity.class},
                {activity.findViewById(R.id.btnLanguage), LanguageSettingsActivity.class},
                {activity.findViewById(R.id.tvAdminEntry), AdminPinActivity.class},
        };
        for (Object[] target : targets) {
            ((View) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void checkInAndOutOpenTheConfirmScreenWithTheLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5);
        location.setLongitude(127.03);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        MainActivity activity = launch(new Intent()).get();
        for (Object[] click : new Object[][] {{activity.btnCheckIn, "CHECK_IN"}, {activity.btnCheckOut, "CHECK_OUT"}}) {
            ((View) click[0]).performClick();
            idle();
            Intent confirm = nextStarted(activity);
            assertEquals(CheckConfirmActivity.class.getName(), confirm.getComponent().getClassName());
            assertEquals(click[1], confirm.getStringExtra("extra_type"));
            assertEquals(37.5, confirm.getDoubleExtra("extra_latitude", 0), 1e-9);
            assertEquals(127.03, confirm.getDoubleExtra("extra_longitude", 0), 1e-9);
        }
    }

    @Test
    public void notificationTapOpensReportsOrPaymentWhenLoggedIn() throws Exception {
        MainActivity loggedOut = launch(new Intent().putExtra("type", "monthly_report")).get();
        assertNull(nextStarted(loggedOut));

        login("+821011110005");
        ActivityController<MainActivity> controller = launch(new Intent().putExtra("type", "monthly_report"));
        assertEquals(ReportListActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        controller.newIntent(new Intent().putExtra("type", "subscription_reminder"));
        assertEquals(PaymentActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    private ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The next activity the screen started, or null; the system's permission prompt is skipped. */
    private static Intent nextStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the screen's coroutines finish: IO work runs on real threads and posts back to the main looper. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the backend stand-in (its phone sign-in takes an unsigned ID token) and stores the tokens as the app does. */
    private void login(String phone) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"phone_number\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "auth/verify-phone").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"idToken\":\"" + idToken + "\",\"deviceUuid\":\"test-device\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject tokens;
        try (InputStream in = http.getInputStream()) {
            tokens = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        TokenManager.saveTokens(app, tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString(),
                tokens.get("userId").getAsString());
    }
}
