/*
 * Signs in to the local backend, stores a profile and 51 finished sessions, then runs
 * WorkSessionSyncManager.syncAll. It checks that all 51 reach the server. With 50 allowed per
 * batch, 51 forces a second batch holding a single session. SyncResult(51, 0) together with the
 * server's count of 51 shows nothing was lost at the batch edge.
 */
package com.example.melrinex.data;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.login;
import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import backend.BackendServer;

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
        closeDatabase();
    }

    @Test
    public void syncAllSendsEverySessionInBatches() throws Exception {
        BackendServer server = startBackend();
        try {
            // login stores the tokens the sync client reads; without them the sync requests would
            // go out unauthenticated.
            login("+821012345678");

            AppDatabase db = AppDatabase.getDatabase(context);
            // The profile's workplace type is sent with each session and is checked on the first
            // one the server received.
            run((scope, c) -> db.getWorkerProfileDao().upsert(new WorkerProfile(0, WorkplaceType.AGRICULTURE, 10_030, null), c));
            for (int i = 0; i < 51; i++) {
                // Each session checks out 500 ms after it checks in, so none is left open. The ids
                // run from s0 to s50.
                WorkSession session = new WorkSession("s" + i, 1_000L * i, 1_000L * i + 500, "2026-12-16", 37.5, 127.0, 37.5, 127.0, null, null, "09:00", false);
                run((scope, c) -> db.getWorkSessionDao().insert(session, c));
            }
            assertEquals(new SyncResult(51, 0), run((scope, c) -> WorkSessionSyncManager.INSTANCE.syncAll(context, c)));
            assertEquals(51, server.sessions().size());
            assertEquals("AGRICULTURE", server.sessions().get(0).get("workplaceType").getAsString());
        } finally {
            stopBackend(server);
        }
    }
}
