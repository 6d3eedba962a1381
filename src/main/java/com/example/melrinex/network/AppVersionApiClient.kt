package com.example.melrinex.network

import E3.k_2
import okhttp3.OkHttpClient
import v4.T_2
import w4.a_2

class AppVersionApiClient {

    companion object {
        fun createService(client: AppVersionApiClient): AppVersionApiService {
            // This client adds no interceptor, so the version check is sent without a bearer
            // token.
            val okHttpClient = OkHttpClient.Builder().build()
            val retrofitBuilder = T_2()
            retrofitBuilder.b(client.baseUrl)
            retrofitBuilder.b = okHttpClient
            retrofitBuilder.a(a_2.c())
            val retrofit = retrofitBuilder.c()
            return retrofit.b(AppVersionApiService::class.java)
        }
    }

    private val baseUrl = "https://backend.example/"

    private val service: AppVersionApiService by lazy { createService(this) }

    suspend fun checkVersion(version: String): AppVersionResponse {
        val retrofitResponse = service.fetchAppVersion(version)
        val responseCode = retrofitResponse.a.code

        if (retrofitResponse.a.isSuccessful) {
            return retrofitResponse.b
                ?: throw AuthApiException(responseCode, "Empty response body", null)
        }

        // A missing or unreadable error body, or one that is not an AuthErrorResponse, leaves the
        // message null rather than replacing the HTTP failure.
        val errorMessage = try {
            val errorBody = retrofitResponse.c?.string()
            val errorResponse = k_2().c(errorBody) as? AuthErrorResponse
            errorResponse?.error
        } catch (_: Throwable) {
            null
        }

        // The failure is reported as AuthApiException with a null code argument.
        throw AuthApiException(responseCode, errorMessage, null)
    }
}
