package com.example.melrinex.data;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import E0.j_2;
import M2.n_2;
import N2.f_2;
import Y2.F_2;
import java.security.GeneralSecurityException;
import java.security.ProviderException;
import java.util.Arrays;
import javax.crypto.KeyGenerator;
import k.s1_2;
import k0.c_2;
*/

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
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
            Log.e(TAG, "토큰 삭제 중 오류, 초기화: " + e.getClass().getName());
            clearSecureStorage(context);
        }
    }

    public static EncryptedSharedPreferences createEncryptedPrefs(Context context) {
        try {
            context.getApplicationContext();
            // The key is for encrypt plus decrypt, AES-256 in GCM mode with no padding,
            // and MasterKeys accepts only exactly these settings.
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(new String[]{"GCM"})
                    .setEncryptionPaddings(new String[]{"NoPadding"})
                    .setKeySize(256)
                    .build();
            if (keySpec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            Object lock = c_2.a;
            // Each check repeats a setting made above. Changing the builder without changing these
            // checks throws IllegalArgumentException.
            if (keySpec.getKeySize() != 256) {
                throw new IllegalArgumentException("invalid key size, want 256 bits got " + keySpec.getKeySize() + " bits");
            }
            if (!Arrays.equals(keySpec.getBlockModes(), new String[]{"GCM"})) {
                throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(keySpec.getBlockModes()));
            }
            if (keySpec.getPurposes() != 3) {
                throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keySpec.getPurposes());
            }
            if (!Arrays.equals(keySpec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(keySpec.getEncryptionPaddings()));
            }
            if (keySpec.isUserAuthenticationRequired() && keySpec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            // Create the master key in the Android keystore if it does not exist yet.
            synchronized (c_2.a) {
                String alias = keySpec.getKeystoreAlias();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android keystore must be loaded with null before aliases can be queried.
                keyStore.load(null);
                if (!keyStore.containsAlias(alias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(keySpec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        String message = e.getMessage();
                        throw new GeneralSecurityException(message, e);
                    }
                }
            }
            String keystoreAlias = keySpec.getKeystoreAlias();
            int initMarker = R2.a_2.a;
            n_2.g(R2.c_2.b);
            if (!Q2.a_2.a()) {
                f_2[] primitiveFactories = {new f_2(9, M2.c_2.class)};
                n_2.e(new N2.h(F_2.class, primitiveFactories, 8), true);
            }
            N2.a_2.a();
            Context applicationContext = context.getApplicationContext();
            s1_2 keyKeysetBuilder = new s1_2();
            // Preference names use deterministic AES256_SIV, so the same name always maps to the
            // same stored key. Values use AES256_GCM.
            keyKeysetBuilder.f = M2.b_2.a("AES256_SIV");
            if (applicationContext == null) {
                throw new IllegalArgumentException("need an Android context");
            }
            keyKeysetBuilder.a = applicationContext;
            keyKeysetBuilder.b = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
            keyKeysetBuilder.c = "melrinex_secure_prefs";
            String keyMasterKeyUri = o.a_2.g("android-keystore://", keystoreAlias);
            if (!keyMasterKeyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyKeysetBuilder.d = keyMasterKeyUri;
            S2.a_2 keyKeysetManager = keyKeysetBuilder.a();
            j_2 keyKeysetHandle;
            synchronized (keyKeysetManager) {
                keyKeysetHandle = keyKeysetManager.a.c();
            }
            s1_2 valueKeysetBuilder = new s1_2();
            valueKeysetBuilder.f = M2.b_2.a("AES256_GCM");
            valueKeysetBuilder.a = applicationContext;
            valueKeysetBuilder.b = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
            valueKeysetBuilder.c = "melrinex_secure_prefs";
            String valueMasterKeyUri = o.a_2.g("android-keystore://", keystoreAlias);
            if (!valueMasterKeyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueKeysetBuilder.d = valueMasterKeyUri;
            S2.a_2 valueKeysetManager = valueKeysetBuilder.a();
            j_2 valueKeysetHandle;
            synchronized (valueKeysetManager) {
                valueKeysetHandle = valueKeysetManager.a.c();
            }
            M2.c_2 keyPrimitive = (M2.c_2) keyKeysetHandle.F(M2.c_2.class);
            M2.a_2 valuePrimitive = (M2.a_2) valueKeysetHandle.F(M2.a_2.class);
            // Mode 0 is MODE_PRIVATE. This is the same file that clearSecureStorage empties.
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("melrinex_secure_prefs", 0);
            return new b_2(sharedPreferences, valuePrimitive, keyPrimitive);
            */
            // MasterKeys checks these settings and creates the key in the Android keystore if it
            // does not exist yet.
            String keystoreAlias = MasterKeys.getOrCreate(keySpec);
            // Preference names use deterministic AES256_SIV, so the same name always maps to the
            // same stored key. Values use AES256_GCM. This is the same file that
            // clearSecureStorage empties.
            return (EncryptedSharedPreferences) EncryptedSharedPreferences.create(PREFS_NAME, keystoreAlias, context.getApplicationContext(),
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
            Log.e(TAG, "보안 저장소 열기 실패, 초기화 후 재시도: " + e.getClass().getName());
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
            Log.e(TAG, "토큰 읽기 실패, 초기화: " + e.getClass().getName());
            clearSecureStorage(context);
            return null;
        }
    }

    public static void clearSecureStorage(Context context) {
        try {
            // commit() is synchronous, so the file is emptied before the key is deleted below.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Exception e) {
            Log.e(TAG, "저장본 삭제 실패: " + e.getMessage());
        }
        // This step runs even when clearing the file failed, because the error above is only
        // logged.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Deleting the master key leaves old encrypted data unreadable. The next open
            // generates a fresh key, because that alias is then missing.
            keyStore.deleteEntry("_androidx_security_master_key_");
        } catch (Exception e) {
            Log.e(TAG, "열쇠 삭제 실패: " + e.getMessage());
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
            Log.e(TAG, "토큰 저장 실패, 초기화 후 재시도: " + e.getClass().getName());
            clearSecureStorage(context);
            TokenManager.putTokens(context, accessToken, refreshToken, userId);
        }
    }

    public static final void putTokens(Context context, String accessToken, String refreshToken, String userId) {
        EncryptedSharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        SharedPreferences.Editor editor = encryptedPrefs.edit();
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.putString(KEY_REFRESH_TOKEN, refreshToken);
        editor.putString(KEY_USER_ID, userId);
        editor.apply();
    }

    // Rethrows checked exceptions from the key setup without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
