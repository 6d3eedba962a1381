/*
 * Starts the local backend before each test and stops it after. The app's API clients are called
 * directly through TestSupport.run. One test signs in and makes the server expire its access
 * tokens, then checks that a sync and a reports call still succeed with a new stored token,
 * including two calls made at once. The others fetch a year's holidays and feed the holiday-items
 * deserializer the three shapes its JSON can take.
 */
package com.example.melrinex.network;

import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import backend.BackendServer;

import com.example.melrinex.data.HolidayInfo;
import com.example.melrinex.data.HolidayType;
import com.example.melrinex.data.TokenManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's network clients against the backend stand-in, on the base URL set by ServerConfig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientsTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        stopBackend(server);
    }

    /** Signs in as the OTP screen does: the sign-in stand-in's ID token to verify-phone, tokens saved. */
    private AuthTokensResponse login() throws Exception {
        // The ID token is an unsigned JWT: a base64url header with alg none, a payload holding the
        // phone number, and an empty signature after the final dot. Encoding without padding keeps
        // the segments free of "=".
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString("{\"phone_number\":\"+821012345678\"}".getBytes(StandardCharsets.UTF_8)) + ".";
        AuthTokensResponse tokens = run((s, c) -> new AuthApiClient().verifyFirebaseToken(idToken, "+821012345678", "82", "device-1", c));
        // Saved so that clients built from the context find these tokens.
        TokenManager.saveTokens(context, tokens.getAccessToken(), tokens.getRefreshToken(), tokens.getUserId());
        return tokens;
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndRetried() throws Exception {
        AuthTokensResponse first = login();
        // From here on the server rejects the current access token, so the sync call is refused
        // first and has to refresh before retrying.
        server.expireAccessTokens();
        WorkSessionSyncItem item = new WorkSessionSyncItem("s1", "2025-03-03T09:00:00", 37.56, 126.97,
                "2025-03-03T18:00:00", 37.56, 126.97, "GENERAL", 10030, 540, false);
        WorkSessionSyncResponse synced = run((s, c) -> new WorkSessionApiClient(context).sync(List.of(item), c));
        // Equal to a response parsed from {"synced":1}: after the retry, the server counted the
        // one item.
        assertEquals(new Gson().fromJson("{\"synced\":1}", WorkSessionSyncResponse.class), synced);
        assertEquals("s1", server.sessions().get(0).get("id").getAsString());
        // The stored access token differs from the sign-in one, so the refreshed token was written
        // back through TokenManager.
        assertNotEquals(first.getAccessToken(), TokenManager.readToken(context, "access_token"));
        // A new reports client uses the refreshed token; the first report id "2025-03" comes back.
        ReportsListResponse reports = run((s, c) -> new ReportsApiClient(context).getReports(c));
        assertEquals("2025-03", reports.getReports().get(0).getId());

        // Two calls that get 401 together refresh once: the server takes each refresh token only once.
        server.expireAccessTokens();
        Callable<ReportsListResponse> call = () -> run((s, c) -> new ReportsApiClient(context).getReports(c));
        // invokeAll runs both calls on two threads and waits for both. If each call refreshed on
        // its own, the second would present a refresh token the server had already taken.
        for (Future<ReportsListResponse> done : Executors.newFixedThreadPool(2).invokeAll(List.of(call, call))) {
            assertEquals("2025-03", done.get().getReports().get(0).getId());
        }
    }

    @Test
    public void holidaysOfAYearFromTheHolidayApi() throws Exception {
        List<HolidayInfo> holidays = run((s, c) -> new HolidayApiClient().fetchHolidays(2025, c));
        // For 2025, both 1 January (statutory) and 3 March (substitute) must come back, each with
        // its name and not flagged manual.
        assertTrue(holidays.contains(new HolidayInfo(LocalDate.of(2025, 1, 1), HolidayType.STATUTORY, "1월1일", false)));
        assertTrue(holidays.contains(new HolidayInfo(LocalDate.of(2025, 3, 3), HolidayType.SUBSTITUTE, "대체공휴일", false)));
    }

    @Test
    public void holidayItemsInAllThreeShapes() {
        // The wrapper needs its own deserializer because items arrives as an array, a single
        // object, or an empty string.
        Gson gson = new GsonBuilder().registerTypeAdapter(HolidayItemsWrapper.class, new HolidayItemsWrapperDeserializer()).create();
        String item = "{\"dateName\":\"삼일절\",\"isHoliday\":\"Y\",\"locdate\":20250301}";
        String[] shapes = {"{\"item\":[" + item + "," + item + "]}", "{\"item\":" + item + "}", "\"\""};
        // Expected sizes per shape: a two-item array gives 2, a single object gives 1, and the
        // empty string gives 0. That last one means an empty list, not null, since size() is
        // called on it.
        int[] sizes = {2, 1, 0};
        for (int i = 0; i < shapes.length; i++) {
            HolidayApiResponse response = gson.fromJson("{\"response\":{\"body\":{\"items\":" + shapes[i] + "}}}", HolidayApiResponse.class);
            List<HolidayItemDto> items = response.getResponse().getBody().getItems().getItem();
            assertEquals(sizes[i], items.size());
        }
        // locdate arrives as the bare number 20250301 and reads back as a Long of the same value.
        assertEquals(Long.valueOf(20250301L), gson.fromJson("{\"item\":" + item + "}", HolidayItemsWrapper.class).getItem().get(0).getLocdate());
    }
}
