/*
 * Exercises the report list, the payment screen and push handling under Robolectric, against a
 * backend server started for each test. Most tests call login() first, build an activity, and call
 * idle() so that background requests deliver their results before the assertions.
 * server.paymentReports() and server.fcmTokens() expose what the app sent to the server. The
 * report test syncs a stored session to the server and fetches the URL that a row tap opens. The
 * push test turns messages into notifications and hands one notification's tap intent to
 * MainActivity to check where it routes.
 */
package com.example.melrinex.ui;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.idle;
import static com.example.melrinex.TestSupport.login;
import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.DeviceIdProvider;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.data.WorkSessionSyncManager;
import com.example.melrinex.fcm.MelriNexFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Monthly reports, the bank-transfer payment screen and push messages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsPaymentPushTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
        closeDatabase();
    }

    @Test
    public void reportOfStoredSessionsOpensItsDownload() throws Exception {
        // reportListErrorShowsTheServerMessage skips this call, and then the server refuses the
        // request.
        login("+821012345678");
        AppDatabase db = AppDatabase.getDatabase(app);
        // The start and end times are 32,400,000 ms apart, which is 9 hours.
        WorkSession session = new WorkSession("s1", 1_741_000_000_000L, 1_741_032_400_000L, "2025-03-03", 37.5, 127.0, 37.5, 127.0, null, null, "09:00", false);
        run((scope, c) -> db.getWorkSessionDao().insert(session, c));
        // Runs before the screen opens, so the server holds the session that the report download
        // lists.
        run((scope, c) -> WorkSessionSyncManager.INSTANCE.syncAll(app, c));

        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvReports);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvReportListEmpty).getVisibility());
        // Measuring and laying out the list makes it create view holders. Without this step,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The period label includes the session's year.
        assertTrue(((TextView) row.findViewById(R.id.tvReportPeriod)).getText().toString().contains("2025"));

        row.performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The test downloads the report itself. The body must contain the session id followed by a
        // comma.
        assertTrue(get(view.getDataString()).contains("s1,"));
    }

    @Test
    public void emptyReportListShowsTheEmptyText() throws Exception {
        login("+821012345678");
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvReports)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvReportListEmpty).getVisibility());
    }

    @Test
    public void reportListErrorShowsTheServerMessage() throws Exception {
        // With no login, the toast shows the server's error text unchanged.
        Robolectric.buildActivity(ReportListActivity.class).setup();
        idle();
        assertEquals("Missing, unknown or expired access token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentScreenShowsTheAccountAndReportsATransfer() throws Exception {
        login("+821012345678");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupAccountReady).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvAccountLine2)).getText().toString().contains("000-000000-00-000"));
        // The 6-month plan's label carries its price.
        assertTrue(((TextView) activity.findViewById(R.id.rb_plan_6)).getText().toString().contains("16,000"));

        activity.findViewById(R.id.btnCopyAccount).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(ClipboardManager.class);
        // The copy button places the account number as the first item of the primary clip.
        assertEquals("000-000000-00-000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.tvPaymentContactPhone).performClick();
        // Tapping a contact starts a dial or mail intent whose data URI carries that contact.
        assertEquals("tel:01000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.tvPaymentContactEmail).performClick();
        assertEquals("mailto:support@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // Choosing the 6-month plan before paying makes the report sent to the server carry months
        // = 6.
        activity.findViewById(R.id.rb_plan_6).performClick();
        activity.findViewById(R.id.btnRequestPayment).performClick();
        idle();
        List<JsonObject> reports = server.paymentReports();
        assertEquals(6, reports.get(0).get("months").getAsInt());
        // After a successful report, the pay button is enabled again.
        assertTrue(activity.findViewById(R.id.btnRequestPayment).isEnabled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs the dialog's button handler, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPaymentReportShowsTheNetworkErrorAndReenablesPay() throws Exception {
        login("+821012345678");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        idle();
        // With the server stopped before the pay tap, the payment request cannot succeed.
        server.stop();
        activity.findViewById(R.id.rb_plan_1).performClick();
        Button pay = activity.findViewById(R.id.btnRequestPayment);
        pay.performClick();
        // The button is disabled as soon as it is clicked, before the request completes.
        assertFalse(pay.isEnabled());
        idle();
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isEnabled());
        // On failure, no confirmation dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushBecomesANotificationWhoseTapRoutesThroughTheMainScreen() throws Exception {
        // Without this permission, the service could not post its notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MelriNexFirebaseMessagingService service = Robolectric.setupService(MelriNexFirebaseMessagingService.class);
        service.onMessageReceived(message("monthly_report"));
        Thread.sleep(2);
        service.onMessageReceived(message("subscription_reminder"));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, shown.size());
        // The order of the posted notifications is not assumed. The one with the report title is
        // picked by its title.
        Notification first = shown.get(0).extras.getString("android.title").equals("보고서") ? shown.get(0) : shown.get(1);
        assertEquals("fcm_notification_channel", first.getChannelId());
        // Robolectric exposes the intent that was wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        // Each notification keeps its own data, not the latest message's.
        assertEquals("monthly_report", tap.getStringExtra("type"));

        login("+821012345678");
        // The routing check below runs with both this flag and a login in place.
        app.getSharedPreferences("melrinex_language_prefs", 0).edit().putBoolean("language_selected_once", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // A tap of type monthly_report makes MainActivity start the report list.
        assertEquals(ReportListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newTokenIsSentForThisDevice() throws Exception {
        // The token is sent in the background, so the loop polls every 100 ms, for up to 50 tries
        // or about 5 seconds.
        Robolectric.setupService(MelriNexFirebaseMessagingService.class).onNewToken("fcm-token-1");
        for (int i = 0; i < 50 && server.fcmTokens().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The server keys each token by the device id that the app generates and stores.
        assertEquals("fcm-token-1", server.fcmTokens().get(DeviceIdProvider.getOrCreateDeviceId(app)));
    }

    /**
     * The gcm.n.* keys form the notification part of the bundle format that RemoteMessage reads,
     * giving the message a title and body. The type entry is what the app routes on.
     */
    private static RemoteMessage message(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", type.equals("monthly_report") ? "보고서" : "구독");
        bundle.putString("gcm.n.body", "body");
        bundle.putString("type", type);
        return new RemoteMessage(bundle);
    }

    private static String get(String url) throws Exception {
        // The stream is closed by try-with-resources, and the whole body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
