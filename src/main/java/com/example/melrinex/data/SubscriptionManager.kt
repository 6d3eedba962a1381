/*
 * Decides whether record access is blocked. Users without a refresh token are judged by the time
 * since first install, and linked users by the server's subscription status. Each fetched status
 * is cached in private shared preferences with its check time, so a failed request can reuse a
 * result up to 72 hours old.
 */
package com.example.melrinex.data

import android.content.Context
import com.example.melrinex.network.SubscriptionApiClient

object SubscriptionManager {
    private const val PREFS_NAME = "melrinex_subscription_prefs"
    private const val KEY_LAST_STATUS = "last_status"
    private const val KEY_LAST_CHECKED_AT = "last_checked_at_millis"
    private const val STATUS_ACTIVE = "active"
    private const val STATUS_EXPIRED = "expired"
    /**
     * 72 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private const val CACHE_GRACE_PERIOD_MILLIS = 72L * 60L * 60L * 1000L

    suspend fun isRecordAccessBlocked(context: Context): Boolean {
        val appContext = context.applicationContext
        if (!TokenManager.hasRefreshToken(appContext)) {
            val firstInstallTime = TrialManager.getFirstInstallTime(appContext)
            // Unlinked users keep access for 30 days after first install
            return System.currentTimeMillis() - firstInstallTime > 2_592_000_000L
        }
        // Only the exact string "expired" blocks access; any other status allows it, including the
        // fallback "active".
        return resolveStatus(appContext) == STATUS_EXPIRED
    }

    suspend fun resolveStatus(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return try {
            val status = SubscriptionApiClient(context).getStatus().status
            // apply() writes asynchronously, so the status is returned without waiting for disk.
            prefs.edit()
                .putString(KEY_LAST_STATUS, status)
                .putLong(KEY_LAST_CHECKED_AT, System.currentTimeMillis())
                .apply()
            status
        } catch (e: Exception) {
            val cachedStatus = prefs.getString(KEY_LAST_STATUS, null)
            val lastCheckedAt = prefs.getLong(KEY_LAST_CHECKED_AT, 0L)
            val isStillRecent =
                System.currentTimeMillis() - lastCheckedAt <= CACHE_GRACE_PERIOD_MILLIS
            if (cachedStatus != null && isStillRecent) {
                cachedStatus
            } else {
                // With no cached status, or one checked more than 72 hours ago, the result is
                // active. A missing check time defaults to 0, which always counts as stale.
                STATUS_ACTIVE
            }
        }
    }
}
