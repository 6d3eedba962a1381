package com.example.melrinex.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import backend.BackendServer;

import com.example.melrinex.network.AuthApiClient;
import com.example.melrinex.network.AuthTokensResponse;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import model.WorkplaceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stored sessions go to the backend in batches the server accepts (at most 50 each). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionSyncTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("melrinex.server");
        Await.closeDatabase();
    }

    @Test
    public void syncAllSendsEverySessionInBatches() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        BackendServer server = BackendServer.start(0);
        System.setProperty("melrinex.server", server.baseUrl());
        try {
            // Signed in as the OTP screen does: the sign-in stand-in's ID token to verify-phone.
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString("{\"phone_number\":\"+821012345678\"}".getBytes(StandardCharsets.UTF_8)) + ".";
            AuthTokensResponse tokens = Await.run((scope, c) -> new AuthApiClient().verifyFirebaseToken(idToken, "+821012345678", "82", "device-1", c));
            TokenManager.saveTokens(context, tokens.getAccessToken(), tokens.getRefreshToken(), tokens.getUserId());

            AppDatabase db = AppDatabase.getDatabase(context);
            Await.run((scope, c) -> db.getWorkerProfileDao().upsert(new WorkerProfile(0, WorkplaceType.AGRICULTURE, 10_030, null), c));
            for (int i = 0; i < 51; i++) {
                WorkSession session = new WorkSession("s" + i, 1_000L * i, 1_000L * i + 500, "2026-12-16", 37.5, 127.0, 37.5, 127.0, null, null, "09:00", false);
                Await.run((scope, c) -> db.getWorkSessionDao().insert(session, c));
            }
            assertEquals(new SyncResult(51, 0), Await.run((scope, c) -> WorkSessionSyncManager.INSTANCE.syncAll(context, c)));
            assertEquals(51, server.sessions().size());
            assertEquals("AGRICULTURE", server.sessions().get(0).get("workplaceType").getAsString());
        } finally {
            server.stop();
        }
    }
}
