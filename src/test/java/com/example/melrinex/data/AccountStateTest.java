/*
 * Checks TokenManager's save, read and clear cycle, and that the refresh token appears neither as
 * a value nor as a key in the raw melrinex_secure_prefs map. It also checks that
 * SubscriptionManager.resolveStatus returns the cached status while the cache is young enough.
 * Otherwise it returns "active" when the server cannot be reached.
 */
package com.example.melrinex.data;

import static com.example.melrinex.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Login tokens and the cached subscription status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so the provider is in place before TokenManager is first called.
        keystore.AndroidKeyStoreProvider.install();
        // Nothing listens here, so the subscription call fails at once.
        System.setProperty("melrinex.server", "http://127.0.0.1:9/");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so clearing this one keeps the dead address from
        // reaching later test classes in the same run.
        System.clearProperty("melrinex.server");
    }

    @Test
    public void tokensSavedReadAndCleared() {
        assertFalse(TokenManager.hasRefreshToken(context));
        TokenManager.saveTokens(context, "access-1", "refresh-1", "user-1");
        assertEquals("access-1", TokenManager.readToken(context, "access_token"));
        assertEquals("user-1", TokenManager.readToken(context, "user_id"));
        assertTrue(TokenManager.hasRefreshToken(context));
        // hasRefreshToken is true, yet the plain preference map holds no "refresh-1" and no
        // "refresh_token" key. The refresh token is therefore not kept in that file as plain text
        // under that name.
        String stored = context.getSharedPreferences("melrinex_secure_prefs", 0).getAll().toString();
        assertFalse(stored.contains("refresh-1") || stored.contains("refresh_token"));

        TokenManager.clearTokens(context);
        assertFalse(TokenManager.hasRefreshToken(context));
        assertNull(TokenManager.readToken(context, "access_token"));
    }

    @Test
    public void unreachableServerFallsBackToCacheThenActive() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("melrinex_subscription_prefs", 0);
        // With a check time 71 hours ago (255,600,000 ms), the cached "expired" is returned.
        prefs.edit().putString("last_status", "expired").putLong("last_checked_at_millis", System.currentTimeMillis() - 71 * 60 * 60 * 1000L).commit();
        assertEquals("expired", run((scope, c) -> SubscriptionManager.INSTANCE.resolveStatus(context, c)));
        // With a check time 73 hours ago, the cache is ignored and the result is "active". The
        // cutoff therefore lies after 71 hours and no later than 73.
        prefs.edit().putLong("last_checked_at_millis", System.currentTimeMillis() - 73 * 60 * 60 * 1000L).commit();
        assertEquals("active", run((scope, c) -> SubscriptionManager.INSTANCE.resolveStatus(context, c)));
    }
}
