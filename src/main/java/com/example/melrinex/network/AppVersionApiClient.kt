/*
 * Fetches version information for a given app version string from the backend. The service runs on
 * a plain OkHttp client with no AuthInterceptor, so these requests carry no token and a 401 is
 * never refreshed. Any failure surfaces as AuthApiException: a 2xx status with no body gets a
 * fixed message, and other statuses use the error text parsed from the error body when it can be
 * read.
 */
package com.example.melrinex.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppVersionApiClient {

    companion object {
        fun createService(client: AppVersionApiClient): AppVersionApiService {
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(client.baseUrl)
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            val retrofit = retrofitBuilder.build()
            return retrofit.create(AppVersionApiService::class.java)
        }
    }

    private val baseUrl = ServerConfig.url("https://backend.example/")

    /**
     * Created on the first checkVersion call and reused afterwards.
     */
    private val service: AppVersionApiService by lazy { createService(this) }

    suspend fun checkVersion(version: String): AppVersionResponse {
        val retrofitResponse = service.fetchAppVersion(version)
        val responseCode = retrofitResponse.raw().code

        if (retrofitResponse.raw().isSuccessful) {
            return retrofitResponse.body()
                ?: throw AuthApiException(responseCode, "Empty response body", null)
        }

        // Any failure while reading or parsing the error body yields a null message, so the status
        // code still reaches the caller. For example, a 500 with an HTML body makes Gson throw,
        // and the result is AuthApiException(500, null, null).
        val errorMessage = try {
            val errorBody = retrofitResponse.errorBody()?.string()
            val errorResponse = Gson().fromJson(errorBody, AuthErrorResponse::class.java)
            errorResponse?.error
        } catch (_: Throwable) {
            null
        }

        // Only the message is passed here; the third argument stays null.
        throw AuthApiException(responseCode, errorMessage, null)
    }
}
