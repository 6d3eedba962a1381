package com.example.melrinex;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import A3.l_2;
import P3.k_2;
import T2.d;
import androidx.work.impl.model.WorkSpec;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import v0.o_2;
import v0.q_2;
import v0.w_2;
import w0.m_2;
import w0.r_2;
*/

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.example.melrinex.data.HolidayRepositoryImpl;
import com.example.melrinex.work.HolidaySyncWorker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.vectormap.KakaoMapSdk;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import listeners.TopicSubscriptionListener;

import network.TokenCompleteListener;

import startup.AppInitializer;

import app.melrinex.tasks.WorkerTaskLambda;

import java.util.concurrent.TimeUnit;

/**
 * Runs once per process start, before any activity, service or receiver, so this setup repeats
 * whenever the system wakes the app, including for background work or push delivery.
 */
public final class MelriNexApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        KakaoMapSdk.init(this, "YOUR_KAKAO_NATIVE_APP_KEY");

        // Notification channels exist only from API 26; older devices post without a channel.
        // Creating a channel that already exists is allowed, so this can run on every launch.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);

            // Notifications refer to these channel IDs, so renaming an ID leaves the old channel
            // behind and the new one starts with default user settings.
            NotificationChannel sessionChannel = new NotificationChannel(
                    "incomplete_session_channel", "미완료 근무 알림", NotificationManager.IMPORTANCE_DEFAULT
            );
            sessionChannel.setDescription("퇴근 체크를 잊은 근무 세션에 대한 알림");
            manager.createNotificationChannel(sessionChannel);
            
            NotificationChannel fcmChannel = new NotificationChannel(
                    "fcm_notification_channel", "서버 알림", NotificationManager.IMPORTANCE_DEFAULT
            );
            fcmChannel.setDescription("서버에서 보내는 푸시 알림");
            manager.createNotificationChannel(fcmChannel);
        }

        HolidayRepositoryImpl repository = HolidayRepositoryImpl.Companion.create(this);
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new WorkerTaskLambda(repository, null, 0)
        );

        /* Library internals as decompiled; the real library now does this. Kept, not built.
        // 공휴일 동기화 주기 작업(30일): 간격은 최소 900000ms, 유연 구간은 300000ms ~ 간격으로 보정
        TimeUnit repeatIntervalTimeUnit = TimeUnit.DAYS;
        d builder = new q_2(1, HolidaySyncWorker.class);
        WorkSpec workSpec = (WorkSpec) builder.b;
        // 30 days is 2,592,000,000 ms, well above the 900,000 ms interval minimum and the 300,000
        // ms flex minimum, so none of the warnings below fire.
        long periodMillis = repeatIntervalTimeUnit.toMillis(30L);
        String tag = WorkSpec.TAG;
        long minInterval = 900000L;
        if (periodMillis < 900000L) {
            o_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis;
        if (periodMillis < 900000L) {
            intervalMillis = 900000L;
        } else {
            intervalMillis = periodMillis;
        }
        if (periodMillis < 900000L) {
            periodMillis = 900000L;
        }
        if (intervalMillis < 900000L) {
            o_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        // Ends as 2,592,000,000 ms for the 30-day period.
        workSpec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
        if (periodMillis < 300000L) {
            o_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (periodMillis > workSpec.intervalDuration) {
            o_2.d().g(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        // Cannot throw here, because the interval is at least 900,000 ms, which is above the
        // 300,000 ms flex minimum.
        long maxFlexMillis = workSpec.intervalDuration;
        if (300000L > maxFlexMillis) {
            String message = "Cannot coerce value to an empty range: maximum " + maxFlexMillis + " is less than minimum 300000.";
            throw new IllegalArgumentException(message);
        }
        // Flex is derived from the same period value and clamped to the interval, so for 30 days
        // it equals the full interval of 2,592,000,000 ms.
        if (periodMillis < 300000L) {
            periodMillis = 300000L;
        } else if (periodMillis > maxFlexMillis) {
            periodMillis = maxFlexMillis;
        }
        workSpec.flexDuration = periodMillis;

        Set contentUriTriggers = k_2.O(new LinkedHashSet<>());
        v0.d constraints = new v0.d(2, false, false, false, false, -1L, -1L, contentUriTriggers);

        ((WorkSpec) builder.b).constraints = constraints;

        w_2 request = (w_2) builder.a();

        r_2 workManager = r_2.P(this);
        new m_2(workManager, "holiday_sync", 2, Collections.singletonList(request), 0).A();
        */
        // 공휴일 동기화 주기 작업(30일): 네트워크 연결 시에만 실행하고, 이미 예약돼 있으면 그대로 둔다
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(HolidaySyncWorker.class, 30L, TimeUnit.DAYS)
                .setConstraints(constraints).build();
        // The manifest's startup providers normally initialise WorkManager and Firebase first; where they
        // did not run (a host without provider start-up), WorkManager is initialised here with defaults
        // and FirebaseApp below from the google-services values (a no-op when it already exists).
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("holiday_sync", ExistingPeriodicWorkPolicy.KEEP, request);

        // Later calls get the application context, so they do not hold a reference tied to this
        // method.
        Context context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new A3.q_2("all_users", 0))
                .addOnCompleteListener(new CompleteListenerLambda(12));
        */
        FirebaseMessaging.getInstance().subscribeToTopic("all_users")
                .addOnCompleteListener(new TopicSubscriptionListener(12));

        AppInitializer.initialize(context);

        // FCM 토큰 조회
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        // The token listener is attached to this source's task, so it runs only after the task
        // queued on the init executor completes the source.
        TaskCompletionSource source = new TaskCompletionSource<>();
        messaging.initExecutor.execute(new l_2(1, messaging, source));
        source.getTask().addOnCompleteListener(new TokenCompleteListener(context));
        */
        messaging.getToken().addOnCompleteListener(new TokenCompleteListener(context));
    }
}
