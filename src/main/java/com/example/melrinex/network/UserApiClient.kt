/*
 * Sends the user's preferred language to the server without reporting the outcome. The lazily
 * built Retrofit service uses an OkHttp client with an AuthInterceptor, and
 * updatePreferredLanguage logs both HTTP errors and thrown exceptions only as warnings, so callers
 * never see a failure.
 */
package com.example.melrinex.network

import android.content.Context
import android.util.Log
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserApiClient(context: Context) {

    private val appContext = context.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private const val TAG = "UserApiClient"

        private fun createService(client: UserApiClient): UserApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(UserApiService::class.java)
        }
    }

    /**
     * Built on the first call, after appContext and baseUrl have been set, since createService
     * reads both.
     */
    private val service: UserApiService by lazy { createService(this) }

    suspend fun updatePreferredLanguage(preferredLanguage: String) {
        try {
            val response = service.updateUser(UpdateUserRequest(preferredLanguage))
            // The response body is ignored; only a non-2xx code is logged.
            if (!response.raw().isSuccessful) {
                Log.w(TAG, "Preferred language sync failed: HTTP ${response.raw().code}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Preferred language sync failed", e)
        }
    }
}
