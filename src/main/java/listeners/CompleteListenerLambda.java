package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the app's background tasks; variant 12 logs the result of the FCM topic
 * subscription (MelriNexApp). Nothing else depends on it.
 */
public final class CompleteListenerLambda implements OnCompleteListener {
    public final int variant;

    public CompleteListenerLambda(int variant) {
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
