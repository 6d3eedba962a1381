package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the result of the FCM topic subscription (MelriNexApp); variant 12 is the only one used.
 * Nothing else depends on it.
 */
public final class TopicSubscriptionListener implements OnCompleteListener {
    public final int variant;

    public TopicSubscriptionListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.d("FCM", "Subscribed to topic all_users");
        } else {
            Log.w("FCM", "Topic subscription failed", task.getException());
        }
    }
}
