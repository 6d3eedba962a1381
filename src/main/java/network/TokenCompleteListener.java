package network;

import android.content.Context;
import android.util.Log;

import com.example.melrinex.network.FcmTokenApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Receives the FCM token fetched at app start and uploads it the way onNewToken does: on the IO
 * dispatcher through FcmTokenApiClient.sendToken. A failed fetch is only logged.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {
    public final Context context;

    public TokenCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            Log.w("FCM", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String token = task.getResult();
        Log.d("FCM", "FCM token: " + token);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FcmTokenApiClient(context).sendToken(token, continuation));
    }
}
