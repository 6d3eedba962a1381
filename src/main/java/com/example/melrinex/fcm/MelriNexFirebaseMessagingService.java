package com.example.melrinex.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import com.google.firebase.messaging.NotificationParams;
*/

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.coroutines.ClockCoroutineLambda;

import java.util.Map;
import java.util.Set;

/**
 * Shows each incoming push message as a notification and passes new registration tokens to a
 * background coroutine.
 */
public final class MelriNexFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Log.d("FCM", "Message received: " + message.getData());
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        // A message without a parsed notification is rebuilt from its raw bundle when that bundle
        // holds notification params, so such payloads still display.
        if (message.notification == null) {
            Bundle bundle = message.bundle;
            if (NotificationParams.isNotification(bundle)) {
                message.notification = new RemoteMessage.Notification(new NotificationParams(bundle));
            }
        }
        RemoteMessage.Notification content = message.notification;
        */
        // getNotification() builds the notification from the raw bundle when that bundle holds
        // notification params, so such payloads still display.
        RemoteMessage.Notification content = message.getNotification();
        // Data-only messages stop here and show nothing.
        if (content == null) {
            return;
        }
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        String title = (String) content.title;
        String body = (String) content.body;
        */
        String title = content.getTitle();
        String body = content.getBody();
        Map data = message.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // Without the notification permission nothing is posted and only a warning is logged.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            Log.w("FCM", "Skipping notification display: POST_NOTIFICATIONS not granted");
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every data entry of the message is handed to the activity as an extra
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            intent.putExtra((String) entry.getKey(), (String) entry.getValue());
        }
        // The id is the current time in milliseconds cut to an int, so successive messages
        // normally get new ids and do not replace each other.
        // It is also the request code, so each notification keeps its own extras.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_notification_channel");
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        notificationBuilder.mNotification.icon = 2131165366;
        notificationBuilder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
        notificationBuilder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.mContentIntent = activity;
        */
        notificationBuilder.setSmallIcon(R.drawable.ic_app_logo);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        new NotificationManagerCompat(this).notify((int) System.currentTimeMillis(), build);
        */
        NotificationManagerCompat.from(this).notify(id, notification);
    }

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Log.d("FCM", "New token: " + token);
        // Token handling runs on the IO dispatcher, so this method returns before that work
        // finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClockCoroutineLambda(this, token, null, 4));
    }
}
