package com.example.melrinex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.security.KeyStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps access and refresh tokens and the user id in encrypted preferences. Most storage failures
 * wipe both the file and the master key rather than surfacing the error.
 */
public final class TokenManager {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_ID = "user_id";
    public static final TokenManager INSTANCE = new TokenManager();
    private static final String PREFS_NAME = "melrinex_secure_prefs";
    private static final String TAG = "TokenManager";

    public static void clearTokens(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // If opening or editing fails, the whole secure store is wiped instead, which still
            // leaves no tokens behind.
            EncryptedSharedPreferences encryptedPrefs = getEncryptedPrefs(context);
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {
            Log.e("TokenManager", "토큰 삭제 중 오류, 초기화: " + e.getClass().getName());
            clearSecureStorage(context);
        }
    }

    public static EncryptedSharedPreferences createEncryptedPrefs(Context context) {
        try {
            context.getApplicationContext();
            // Purpose 3 is encrypt plus decrypt. The key is AES-256 in GCM mode with no padding,
            // and MasterKeys accepts only exactly these settings.
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                    .setBlockModes(new String[]{"GCM"})
                    .setEncryptionPaddings(new String[]{"NoPadding"})
                    .setKeySize(256)
                    .build();
            if (keySpec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            // MasterKeys checks these settings and creates the key in the Android keystore if it
            // does not exist yet.
            String keystoreAlias = MasterKeys.getOrCreate(keySpec);
            // Preference names use deterministic AES256_SIV, so the same name always maps to the
            // same stored key. Values use AES256_GCM. This is the same file that
            // clearSecureStorage empties.
            return (EncryptedSharedPreferences) EncryptedSharedPreferences.create("melrinex_secure_prefs", keystoreAlias, context.getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable thrown) {
            // The original throwable is rethrown unwrapped. Exceptions reach the reset-and-retry
            // callers, while Errors pass through them.
            throw sneakyThrow(thrown);
        }
    }

    public static EncryptedSharedPreferences getEncryptedPrefs(Context context) {
        try {
            // There is only one retry after wiping storage; a second failure propagates to the
            // caller.
            return createEncryptedPrefs(context);
        } catch (Exception e) {
            Log.e("TokenManager", "보안 저장소 열기 실패, 초기화 후 재시도: " + e.getClass().getName());
            clearSecureStorage(context);
            return createEncryptedPrefs(context);
        }
    }

    public static boolean hasRefreshToken(Context context) {
        // A missing refresh token and an empty one both count as absent.
        String refreshToken = readToken(context, KEY_REFRESH_TOKEN);
        return refreshToken != null && refreshToken.length() != 0;
    }

    public static String readToken(Context context, String key) {
        try {
            // A missing key gives null. Any failure also wipes storage and gives null, so null
            // does not prove a token was never saved.
            return getEncryptedPrefs(context).getString(key, null);
        } catch (Exception e) {
            Log.e("TokenManager", "토큰 읽기 실패, 초기화: " + e.getClass().getName());
            clearSecureStorage(context);
            return null;
        }
    }

    public static void clearSecureStorage(Context context) {
        try {
            // commit() is synchronous, so the file is emptied before the key is deleted below.
            context.getSharedPreferences("melrinex_secure_prefs", 0).edit().clear().commit();
        } catch (Exception e) {
            Log.e("TokenManager", "저장본 삭제 실패: " + e.getMessage());
        }
        // This step runs even when clearing the file failed, because the error above is only
        // logged.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Deleting the master key leaves old encrypted data unreadable. The next open
            // generates a fresh key, because that alias is then missing.
            keyStore.deleteEntry("_androidx_security_master_key_");
        } catch (Exception e2) {
            Log.e("TokenManager", "열쇠 삭제 실패: " + e2.getMessage());
        }
    }

    public static void saveTokens(Context context, String accessToken, String refreshToken, String userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            // If the first write fails, storage is wiped and the write is retried once; a second
            // failure propagates.
            TokenManager.putTokens(context, accessToken, refreshToken, userId);
        } catch (Exception e) {
            Log.e("TokenManager", "토큰 저장 실패, 초기화 후 재시도: " + e.getClass().getName());
            clearSecureStorage(context);
            TokenManager.putTokens(context, accessToken, refreshToken, userId);
        }
    }

    public static final void putTokens(Context context, String accessToken, String refreshToken, String userId) {
        INSTANCE.getClass();
        EncryptedSharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        SharedPreferences.Editor editor = encryptedPrefs.edit();
        editor.putString("access_token", accessToken);
        editor.putString("refresh_token", refreshToken);
        editor.putString(KEY_USER_ID, userId);
        editor.apply();
    }

    // Rethrows checked exceptions from the key setup without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
