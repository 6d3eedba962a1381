package com.example.melrinex.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps a per-device UUID in SharedPreferences.
 * It is generated on first use and the same value is returned from then on.
 */
public final class DeviceIdProvider {
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String PREFS_NAME = "melrinex_prefs";
    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    /**
     * Returns the device UUID, generating and storing it on the first call.
     */
    public static String getOrCreateDeviceId(Context context) {
        // MODE_PRIVATE: only this app can read the stored id.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_DEVICE_UUID, null);
        if (stored != null) {
            return stored;
        }
        String generated = UUID.randomUUID().toString();
        // apply() returns before the write reaches disk. Later reads in this process already see
        // the new value.
        preferences.edit().putString(KEY_DEVICE_UUID, generated).apply();
        return generated;
    }
}
