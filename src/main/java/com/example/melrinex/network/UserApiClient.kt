package com.example.melrinex.network

import android.content.Context
import android.util.Log
import okhttp3.OkHttpClient
import v4.T_2
import w4.a_2

class UserApiClient(context: Context) {

    private val appContext = context.applicationContext
    private val baseUrl = "https://timeclock.example/"

    companion object {
        private const val TAG = "UserApiClient"

        private fun createService(client: UserApiClient): UserApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return T_2().apply {
                b(client.baseUrl)
                b = okHttp
                a(a_2.c())
            }
                .c()
                .b(UserApiService::class.java)
        }
    }

    /**
     * Created on first call, after appContext and baseUrl are set.
     */
    private val service: UserApiService by lazy { createService(this) }

    /**
     * An HTTP error or a thrown exception is only logged, so callers never learn whether the sync
     * succeeded.
     */
    suspend fun updatePreferredLanguage(preferredLanguage: String) {
        try {
            val response = service.updateUser(UpdateUserRequest(preferredLanguage = preferredLanguage))
            if (!response.a.isSuccessful) {
                Log.w(TAG, "Preferred language sync failed: HTTP ${response.a.code}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Preferred language sync failed", e)
        }
    }
}
