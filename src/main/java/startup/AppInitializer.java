package startup;

import android.content.Context;

import com.example.melrinex.data.DeviceIdProvider;
import com.example.melrinex.data.TrialManager;

/**
 * Run at every process start (MelriNexApp): makes sure the app's first-run records in
 * melrinex_prefs exist, the first install time (trial start) and the device id the token upload
 * sends. Both are written once and kept.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
        TrialManager.getFirstInstallTime(context);
        DeviceIdProvider.getOrCreateDeviceId(context);
    }
}
