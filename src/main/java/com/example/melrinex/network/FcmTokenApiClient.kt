package com.example.melrinex.network

import android.content.Context
import android.util.Log
import com.example.melrinex.data.DeviceIdProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FcmTokenApiClient(context: Context?) {

    /**
     * The application context, so a service or activity passed in is not kept alive.
     */
    private val appContext = context?.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private const val TAG = "FcmTokenApiClient"

        @JvmStatic
        fun createFcmTokenService(client: FcmTokenApiClient): FcmTokenApiService {
            // The bearer token goes along when signed in; without one the token is sent anonymously.
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext!!))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(FcmTokenApiService::class.java)
        }

        @JvmStatic
        fun getDeviceId(client: FcmTokenApiClient): String =
            DeviceIdProvider.getOrCreateDeviceId(client.appContext!!)
    }

    private val service by lazy { FcmTokenServiceOrDeviceIdSupplier(this, 0).invoke() as FcmTokenApiService }
    private val deviceId by lazy { FcmTokenServiceOrDeviceIdSupplier(this, 1).invoke() as String }

    /**
     * Registers the push token for this device. Failures are only logged, as with the language
     * sync, so a push token change never disturbs the caller.
     */
    suspend fun sendToken(token: String) {
        try {
            val response = service.registerFcmToken(FcmTokenRequest(deviceId, token))
            if (!response.raw().isSuccessful) {
                Log.w(TAG, "FCM token registration failed: HTTP ${response.raw().code}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "FCM token registration failed", e)
        }
    }
}
