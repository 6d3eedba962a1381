/*
 * Drives the record list and record detail screens under Robolectric, using sessions and a worker
 * profile written straight into the app database. setUp starts a backend server and gets the
 * database before each test, and tearDown stops the server and closes the database. Each test
 * first calls store(), then builds an activity and polls with waitFor until the views that load in
 * the background show the data. The session() helper turns a date and whole hours into epoch
 * milliseconds in the system zone, so the expected clock times and weekly totals follow directly
 * from the hours passed in.
 */
package com.example.melrinex.ui;

import static com.example.melrinex.TestSupport.clearDatabase;
import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static com.example.melrinex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.HolidayInfo;
import com.example.melrinex.data.HolidayType;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.data.WorkerProfile;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import model.WorkplaceType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record list and detail through their screens, on sessions stored for each test (wage 10,000 won). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordScreensTest {
    private BackendServer server;
    private AppDatabase db;
    /**
     * The Monday of the current week, taken once per test instance. Sessions placed on it and on
     * the days after it fall inside the week that the list screen totals in its week labels.
     */
    private final LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so no server outlives a test.
        server = startBackend();
        // Taken from the Robolectric application that the activities run in. The tests rely on the
        // screens reading the rows written through this handle.
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
        closeDatabase();
    }

    @Test
    public void listShowsSessionsAndThisWeekAndARowOpensItsDetail() throws Exception {
        // Monday runs 9 to 18, which is 9 hours. Tuesday runs 9 to 17, which is 8 hours.
        store(WorkplaceType.GENERAL, session("mon", monday, 9, 18), session("tue", monday.plusDays(1), 9, 17));
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_records);
        // The adapter is set and filled after the activity is built, so the test waits for both
        // rows before it reads any label.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // Monday 8 h + 1 h overtime, Tuesday 8 h: 16 h x 10,000 + 1 h x 15,000.
        assertEquals("소정근로 16:00", text(list, R.id.tv_week_regular));
        assertEquals("연장근로 1:00", text(list, R.id.tv_week_overtime));
        // 16 x 10,000 = 160,000, and 160,000 + 15,000 = 175,000. The overtime hour is paid at 1.5
        // times the stored wage.
        assertEquals("예상 급여: 175,000원", text(list, R.id.tv_week_pay));
        // RecyclerView creates no view holders until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric returns the next recorded start intent and removes it from the queue.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // Position 0 opens the Tuesday session, so the list shows the later day first.
        assertEquals("tue", next.getStringExtra("extra_session_id"));
    }

    @Test
    public void detailShowsTimesAddressAndTheDaysPay() throws Exception {
        // A fixed date in March. store() therefore puts that year's holiday in December, far from
        // this session.
        LocalDate tuesday = LocalDate.of(2025, 3, 4);
        // Check-out at 19:30 gives 10.5 hours, which splits into 8 regular hours and 2.5 overtime
        // hours.
        store(WorkplaceType.GENERAL, session("s1", tuesday, 9, 19, 30));
        RecordDetailActivity detail = openDetail("s1");
        // The address view fills in after the screen opens, so the assertions below wait for it.
        waitFor(() -> text(detail, R.id.textAddressCoordinates).startsWith("서울특별시 중구 세종대로"));

        // 8 h x 10,000 + 2.5 h overtime x 15,000.
        assertEquals("예상 급여: 117,500원", text(detail, R.id.textOvertimePay));
        // On this screen, textWorkHours carries the check-in line and textBillingTotal carries the
        // check-out line. Both are formatted to the second.
        assertEquals("출근 09:00:00", text(detail, R.id.textWorkHours));
        assertEquals("퇴근 19:30:00", text(detail, R.id.textBillingTotal));
        assertTrue(text(detail, R.id.textCheckOutTime).startsWith("서울특별시 중구 세종대로"));
        // The stored 37.55 and 126.99 are printed with six decimals.
        assertEquals("위도 37.550000, 경도 126.990000", text(detail, R.id.textEarlyLeave));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageLocationMap).getVisibility());
    }

    @Test
    public void weekBeyondFortyHoursMovesTheExcessToOvertimeExceptUnderFiveEmployees() throws Exception {
        // Six 8-hour days from Monday to Saturday make 48 hours.
        RecordListActivity list = openListAfterSixEightHourDays(WorkplaceType.GENERAL);
        // 48 h: 40 h x 10,000 + 8 h x 15,000.
        assertEquals("소정근로 40:00", text(list, R.id.tv_week_regular));
        assertEquals("연장근로 8:00", text(list, R.id.tv_week_overtime));
        // 400,000 + 120,000 = 520,000.
        assertEquals("예상 급여: 520,000원", text(list, R.id.tv_week_pay));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_holiday_hint).getVisibility());

        // Under five employees: no overtime premium.
        list = openListAfterSixEightHourDays(WorkplaceType.UNDER_FIVE);
        // All 48 hours count as regular, so 48 x 10,000 = 480,000.
        assertEquals("소정근로 48:00", text(list, R.id.tv_week_regular));
        assertEquals("연장근로 0:00", text(list, R.id.tv_week_overtime));
        assertEquals("예상 급여: 480,000원", text(list, R.id.tv_week_pay));
        assertEquals(View.GONE, list.findViewById(R.id.tv_holiday_hint).getVisibility());
    }

    @Test
    public void pastTheTrialLoggedOutOnlyTheCountAndThePaymentShow() throws Exception {
        // One day in milliseconds, 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // Moves the stored install time back 31 days. commit() writes it before the activity reads
        // it. With no login, both screens then show their locked panels.
        RuntimeEnvironment.getApplication().getSharedPreferences("melrinex_prefs", Context.MODE_PRIVATE)
                .edit().putLong("first_install_time", System.currentTimeMillis() - 31 * day).commit();
        store(WorkplaceType.GENERAL, session("a", monday, 9, 18), session("b", monday.plusDays(1), 9, 18));

        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.ll_record_locked).getVisibility() == View.VISIBLE);
        // The message embeds the number of stored sessions, which is 2 here.
        assertEquals("저장된 근무 기록 2건 (구독 후 열람할 수 있습니다)", text(list, R.id.tv_record_locked_message));
        assertEquals(View.GONE, list.findViewById(R.id.ll_record_summary).getVisibility());
        list.findViewById(R.id.btn_record_payment).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Opening a session directly still leads to the locked view, not to its times.
        RecordDetailActivity detail = openDetail("a");
        waitFor(() -> detail.findViewById(R.id.skeletonContainer).getVisibility() == View.VISIBLE);
        assertEquals("저장된 근무 기록 2건 (구독 후 열람할 수 있습니다)", text(detail, R.id.textAddressPin));
        assertEquals(View.GONE, detail.findViewById(R.id.dateShortcutContainer).getVisibility());
        // While locked, the pay label is left empty.
        assertEquals("", text(detail, R.id.textOvertimePay));
        detail.findViewById(R.id.btnRecordDetailPayment).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The test calls this helper twice. Clearing the database first keeps the second call at 6
     * rows rather than 12, which the waitFor below depends on.
     */
    private RecordListActivity openListAfterSixEightHourDays(WorkplaceType type) throws Exception {
        clearDatabase();
        WorkSession[] week = new WorkSession[6];
        // The ids run d0 to d5, each day from 9 to 17.
        for (int i = 0; i < 6; i++) week[i] = session("d" + i, monday.plusDays(i), 9, 17);
        store(type, week);
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_records);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        return list;
    }

    /**
     * Uses the same extra key that the list puts on the intent it starts.
     */
    private RecordDetailActivity openDetail(String sessionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("extra_session_id", sessionId);
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    /** The profile, the sessions, and a holiday list for each year far from the sessions, so no holiday falls on them. */
    private void store(WorkplaceType type, WorkSession... sessions) throws Exception {
        // Written before the sessions, with an hourly wage of 10,000. The workplace type decides
        // whether weekly hours beyond 40 become overtime.
        run((scope, c) -> db.getWorkerProfileDao().upsert(new WorkerProfile(0, type, 10_000, null), c));
        for (WorkSession s : sessions) {
            run((scope, c) -> db.getWorkSessionDao().insert(s, c));
            int year = LocalDate.parse(s.getAttributedDate()).getYear();
            // A session in months 1 to 6 gets a holiday in December of its year, and a later
            // session gets one in January. For example, month 3 is less than 7, so its holiday is
            // set in December.
            LocalDate away = LocalDate.parse(s.getAttributedDate()).getMonthValue() < 7 ? LocalDate.of(year, 12, 25) : LocalDate.of(year, 1, 1);
            // One STATUTORY row is inserted for each session, so every year that holds a session
            // has a holiday list.
            run((scope, c) -> db.getHolidayDao().insertAll(List.of(new HolidayInfo(away, HolidayType.STATUTORY, "h", false)), c));
        }
    }

    private static WorkSession session(String id, LocalDate date, int inHour, int outHour) {
        // A whole-hour check-out, with minute 0.
        return session(id, date, inHour, outHour, 0);
    }

    private static WorkSession session(String id, LocalDate date, int inHour, int outHour, int outMinute) {
        // The expected clock times, such as 09:00:00, assume the screens format times in this same
        // default zone.
        ZoneId zone = ZoneId.systemDefault();
        long in = date.atTime(inHour, 0).atZone(zone).toInstant().toEpochMilli();
        long out = date.atTime(outHour, outMinute).atZone(zone).toInstant().toEpochMilli();
        // Check-in and check-out use the same coordinates. The attributed date is the ISO date
        // string that store() parses back. The image path names a file that does not exist.
        return new WorkSession(id, in, out, date.toString(), 37.55, 126.99, 37.55, 126.99, "/nonexistent/in.png", null, null, false);
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
