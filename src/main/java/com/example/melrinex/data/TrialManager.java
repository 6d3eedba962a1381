/*
 * Keeps the time of the first getFirstInstallTime call in the melrinex_prefs file and returns that
 * same value on later calls.
 */
package com.example.melrinex.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrialManager {
    private static final String KEY_FIRST_INSTALL_TIME = "first_install_time";
    public static final TrialManager INSTANCE = new TrialManager();
    private static final String PREFS_NAME = "melrinex_prefs";
    private static final int TRIAL_DAYS = 30;
    /**
     * Thirty days in milliseconds: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000.
     */
    private static final long TRIAL_MILLIS = 2592000000L;

    public static long getFirstInstallTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("melrinex_prefs", 0);
        // The default of -1 means no entry exists yet. The first call then stores the current
        // time, so the value marks the first read.
        long firstInstallTime = sharedPreferences.getLong("first_install_time", -1L);
        if (firstInstallTime != -1) {
            return firstInstallTime;
        }
        long now = System.currentTimeMillis();
        sharedPreferences.edit().putLong("first_install_time", now).apply();
        return now;
    }
}
