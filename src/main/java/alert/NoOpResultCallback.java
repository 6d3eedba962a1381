package alert;

import androidx.activity.result.ActivityResultCallback;

/** Result callback that does nothing; variant 4: the notification permission answer needs no follow-up. */
public final class NoOpResultCallback implements ActivityResultCallback {
    public final int variant;

    public NoOpResultCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onActivityResult(Object result) {
    }
}
