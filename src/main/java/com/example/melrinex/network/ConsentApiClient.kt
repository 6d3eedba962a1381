package com.example.melrinex.network

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConsentApiClient(context: Context) {

    companion object {
        private const val TAG = "ConsentApiClient"

        const val TYPE_PERSONAL_INFO = "PERSONAL_INFO"
        const val TYPE_LOCATION_INFO = "LOCATION_INFO"

        fun createService(client: ConsentApiClient): ConsentApiService {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(client.baseUrl)
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            val retrofit = retrofitBuilder.build()

            return retrofit.create(ConsentApiService::class.java)
        }
    }

    private val baseUrl = ServerConfig.url("https://backend.example/")
    /**
     * The application context is kept so the interceptor built from it holds no activity.
     */
    private val appContext = context.applicationContext
    private val service: ConsentApiService by lazy { createService(this) }

    /**
     * Records consent choice to the backend. Retries once on failure.
     * Returns true if the backend confirmed the record.
     */
    suspend fun recordConsents(consentVersion: String): Boolean {
        // Both consent types get the same version, so one choice records personal and location
        // consent in a single request.
        val request = RecordConsentsRequest(
            listOf(
                ConsentItem(TYPE_PERSONAL_INFO, consentVersion),
                ConsentItem(TYPE_LOCATION_INFO, consentVersion)
            )
        )

        // This makes at most two attempts, back to back with no delay. A non-2xx reply and a
        // thrown exception both count as a failed attempt.
        repeat(2) { attempt ->
            try {
                val response = service.recordConsents(request)
                if (response.raw().isSuccessful) return true

                // attempt starts at 0, so the logs read attempt 1 and attempt 2.
                Log.w(TAG, "Consent record failed: HTTP ${response.raw().code} (attempt ${attempt + 1})")
            } catch (e: CancellationException) {
                // A cancelled caller is not a failed attempt: the cancellation goes on up.
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Consent record failed (attempt ${attempt + 1})", e)
            }
        }
        // This is reached only after both attempts fail. Errors are logged, not thrown, so callers
        // only see false.
        return false
    }
}
