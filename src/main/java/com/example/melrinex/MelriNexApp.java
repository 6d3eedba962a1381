package com.example.melrinex;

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

import listeners.CompleteListenerLambda;

import network.TokenCompleteListener;

import startup.AppInitializer;

import app.melrinex.tasks2.WorkerTaskLambda;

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
        FirebaseMessaging.getInstance().subscribeToTopic("all_users")
                .addOnCompleteListener(new CompleteListenerLambda(12));

        AppInitializer.initialize(context);

        // FCM 토큰 조회
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.getToken().addOnCompleteListener(new TokenCompleteListener(context));
    }
}
