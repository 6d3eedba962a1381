package com.example.melrinex.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 端末固有の UUID を SharedPreferences で永続化する。
 * 初回起動時に自動生成し、以降は同じ値を返す。
 */
public final class DeviceIdProvider {
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String PREFS_NAME = "melrinex_prefs";
    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    /**
     * 端末固有UUIDを取得する。初回呼び出し時にUUIDを生成して永続化する。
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
