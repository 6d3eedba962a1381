/*
 * Sets up a test WorkManager, stores one open session and enqueues IncompleteSessionWorker for it
 * as unique work. It then polls the work's state while idling the main looper. The test passes
 * when the work ends SUCCEEDED and exactly one notification has been posted.
 */
package com.example.melrinex.data;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.melrinex.work.IncompleteSessionWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Workers queued through WorkManager run against the real database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkersTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void incompleteSessionWorkerNotifiesOpenSession() throws Exception {
        // With SynchronousExecutor, WorkManager runs its own tasks on the calling thread. The
        // worker's result can still depend on the main looper, hence the polling loop below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Grants the notification permission, so posting is not blocked on SDK levels where it is
        // a runtime permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WorkSessionDao dao = AppDatabase.getDatabase(context).getWorkSessionDao();
        // The session id matches the session_id input below, and its check-out is null, so the
        // session is still open when the worker looks it up.
        run((scope, c) -> dao.insert(new WorkSession("open-1", 1L, null, "2026-12-16", null, null, null, null, null, null, null, false), c));

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(IncompleteSessionWorker.class)
                .setInputData(new Data.Builder().putString("session_id", "open-1").build()).build();
        // REPLACE under the session id as the unique name. getResult().get() waits only for the
        // enqueue to finish, not for the work itself.
        WorkManager.getInstance(context).enqueueUniqueWork("open-1", ExistingWorkPolicy.REPLACE, request).getResult().get();
        WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
        // At most 100 rounds of 50 ms, about five seconds, before the state assertion decides.
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification on the shadow manager; a second run or a duplicate post would
        // fail this check.
        assertEquals(1, shadowOf(notifications).size());
    }
}
