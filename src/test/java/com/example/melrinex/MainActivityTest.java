/*
 * Exercises MainActivity's views and the screens they start, with Robolectric building the
 * activity and the app talking to a BackendServer that is started once for the class. Before each
 * test the language flag is set and the database cleared, so the main screen opens with no
 * sessions. Tests change state outside the activity (tokens, server user records, stored sessions,
 * install time) and then call refreshUserState or pause and resume the controller, which shows
 * what the screen reloads and when. Started activities are only read back through nextStarted,
 * never built.
 */
package com.example.melrinex;

import static com.example.melrinex.TestSupport.clearDatabase;
import static com.example.melrinex.TestSupport.idle;
import static com.example.melrinex.TestSupport.login;
import static com.example.melrinex.TestSupport.nextStarted;
import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.TokenManager;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.ui.AdminPinActivity;
import com.example.melrinex.ui.ContractStartTimeSettingsActivity;
import com.example.melrinex.ui.LanguageSettingsActivity;
import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.PhoneInputActivity;
import com.example.melrinex.ui.RecordListActivity;
import com.example.melrinex.ui.ReportListActivity;
import com.example.melrinex.ui.WageEntryActivity;
import com.example.melrinex.ui.WorkplaceTypeSelectActivity;

import java.time.Duration;
import java.time.Instant;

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
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stopBackend(server);
    }

    @Before
    public void chooseLanguage() throws InterruptedException {
        // The server is shared by the whole class. The force-update test raises this value, so it
        // is reset to 1.0 here to keep the dialog from appearing in the other tests.
        server.minSupportedVersion = "1.0";
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().putBoolean("language_selected_once", true).commit();
        clearDatabase();
    }

    @Test
    public void firstRunOpensTheLanguageScreen() {
        // Clearing the flag makes this launch look like a first run.
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().clear().commit();
        // Only create runs, because the activity finishes during onCreate and is never started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_is_first_run", false));
    }

    @Test
    public void headerAndClockButtonsFollowTheOpenSession() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        // With no sessions stored, the header shows its empty message and only check-in is
        // enabled.
        assertEquals("아직 근무 기록이 없습니다.", activity.tvHeader.getText().toString());
        assertTrue(activity.btnCheckIn.isEnabled());
        assertFalse(activity.btnCheckOut.isEnabled());

        // This is an open session that started an hour ago and has no check-out.
        WorkSession open = new WorkSession("s1", System.currentTimeMillis() - 3_600_000L, null, "2026-12-16",
                37.5, 127.0, null, null, null, null, null, false);
        run((scope, c) -> AppDatabase.Companion.getDatabase(app).getWorkSessionDao().insert(open, c));
        // refreshUserState is called directly so the header reloads without relaunching the
        // activity.
        activity.refreshUserState();
        idle();
        assertTrue(activity.tvHeader.getText().toString().startsWith("근무 중"));
        assertFalse(activity.btnCheckIn.isEnabled());
        assertTrue(activity.btnCheckOut.isEnabled());
    }

    @Test
    public void loginViewsFollowTheStoredTokenOnResume() throws Exception {
        // The controller is kept so the activity can be paused and resumed after the login below.
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.btnLoginEntry.getVisibility());
        assertEquals(View.GONE, activity.btnLogout.getVisibility());
        activity.btnLoginEntry.performClick();
        assertEquals(PhoneInputActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login("+821011110001");
        // On resume the activity reads the stored token again, which swaps the login entry for the
        // account views.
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
        // A newly logged-in user has set no wage or workplace type, and is still within the
        // subscription period.
        login("+821011110002");
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.tvWageSetupBanner.getVisibility());
        assertEquals(View.VISIBLE, activity.tvWorkplaceTypeBanner.getVisibility());
        assertEquals(View.GONE, activity.tvSubscriptionNotice.getVisibility());

        // Setting createdAt 60 days back makes the backend report the subscription as ended on the
        // next resume.
        server.users().stream().filter(u -> u.phoneNumber.equals("+821011110002"))
                .forEach(u -> u.createdAt = Instant.now().minus(Duration.ofDays(60)));
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, activity.tvSubscriptionNotice.getVisibility());
    }

    @Test
    public void forceUpdateDialogOpensTheStoreAndIgnoresBack() throws Exception {
        // A minimum version above the app's own forces the update dialog when the app starts.
        server.minSupportedVersion = "2.0";
        MainActivity activity = launch(new Intent()).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("새 버전이 나왔습니다. 스토어에서 업데이트해주세요.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The back key must not dismiss the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the one the server supplies.
        assertEquals(server.playStoreUrl, store.getDataString());
    }

    @Test
    public void recordAccessIsBlockedAfterTheTrial() throws Exception {
        // Setting the first install time 31 days back puts the device past the trial, so launching
        // shows the blocking dialog.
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
        // Launching with no notification permission granted requests it first.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
    }

    @Test
    public void logoutClearsTheTokens() throws Exception {
        login("+821011110003");
        MainActivity activity = launch(new Intent()).get();
        // Logout clears the stored refresh token and switches the views back on the spot, with no
        // resume needed.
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
        // The neutral button is the immediate-deletion choice. Afterwards the server marks the
        // user withdrawn and the local tokens are gone.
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
        // Each view is paired with the activity its click must start, and the pairs are checked
        // one after another on the same activity.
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
    public void notificationTapOpensReportsOrPaymentWhenLoggedIn() throws Exception {
        // While logged out, the notification type extra opens nothing.
        MainActivity loggedOut = launch(new Intent().putExtra("type", "monthly_report")).get();
        assertNull(nextStarted(loggedOut));

        login("+821011110005");
        ActivityController<MainActivity> controller = launch(new Intent().putExtra("type", "monthly_report"));
        assertEquals(ReportListActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        // A notification that arrives while the screen is already open is handled through
        // onNewIntent.
        controller.newIntent(new Intent().putExtra("type", "subscription_reminder"));
        assertEquals(PaymentActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        // After recreation the extra is not acted on again, so the screen does not reopen.
        controller.recreate();
        assertNull(nextStarted(controller.get()));
    }

    /**
     * Builds MainActivity with the given intent through setup(), then idles until its backend and
     * database work settles.
     */
    private ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }
}
