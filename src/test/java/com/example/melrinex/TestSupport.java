package com.example.melrinex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.TokenManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.robolectric.RuntimeEnvironment;

/** Helpers the tests share: the backend stand-in, sign-in, suspend calls, the main looper and the database. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in on loopback, points the app at it and installs the keystore stand-in. */
    public static BackendServer startBackend() throws Exception {
        AndroidKeyStoreProvider.install();
        BackendServer server = BackendServer.start(0);
        System.setProperty("melrinex.server", server.baseUrl());
        return server;
    }

    public static void stopBackend(BackendServer server) {
        System.clearProperty("melrinex.server");
        server.stop();
    }

    /** A suspend call; some of the app's clients declare checked exceptions. */
    public interface Suspend<T> {
        Object call(CoroutineScope scope, Continuation<? super T> continuation) throws Exception;
    }

    /** Runs a suspend call from a Java test to its end. */
    public static <T> T run(Suspend<T> block) throws InterruptedException {
        Function2<CoroutineScope, Continuation<? super T>, Object> body = (scope, continuation) -> {
            try {
                return block.call(scope, continuation);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, body);
    }

    /** Lets the screen's coroutines finish: IO work runs on real threads and posts back to the main looper. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        try {
            for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the screen started, or null; the system's permission prompt is skipped. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Signs in on the backend stand-in (its phone sign-in takes an unsigned ID token) and stores the tokens as the app does. */
    public static void login(String phone) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"phone_number\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("melrinex.server") + "auth/verify-phone").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"idToken\":\"" + idToken + "\",\"deviceUuid\":\"test-device\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject tokens;
        try (InputStream in = http.getInputStream()) {
            tokens = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        TokenManager.saveTokens(RuntimeEnvironment.getApplication(), tokens.get("accessToken").getAsString(),
                tokens.get("refreshToken").getAsString(), tokens.get("userId").getAsString());
    }

    /** The database instance is a process-wide singleton that outlives each test's app data: empties it. */
    public static void clearDatabase() throws InterruptedException {
        Thread clear = new Thread(AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
    }

    /** Drops the process-wide database between tests. */
    public static void closeDatabase() throws ReflectiveOperationException {
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
    }
}
