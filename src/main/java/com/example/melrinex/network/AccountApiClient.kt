package com.example.melrinex.network

import android.content.Context
import okhttp3.OkHttpClient
import v4.T_2
import w4.a_2

class AccountApiClient(context: Context) {

    companion object {
        fun createService(client: AccountApiClient): AccountApiService {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            val retrofitBuilder = T_2()
            retrofitBuilder.b(client.baseUrl)
            retrofitBuilder.b = okHttpClient
            retrofitBuilder.a(a_2.c())
            val retrofit = retrofitBuilder.c()

            return retrofit.b(AccountApiService::class.java)
        }
    }

    private val baseUrl = "https://backend.example/"
    /**
     * Keeping the application context, not the one passed in, avoids holding an activity through
     * the interceptor this client builds.
     */
    private val appContext = context.applicationContext
    /**
     * Built on first call, so the interceptor and HTTP client are created once per instance and
     * not at construction.
     */
    private val service: AccountApiService by lazy { createService(this) }

    suspend fun withdraw(confirmed: Boolean): WithdrawAccountResponse {
        val retrofitResponse = service.withdrawAccount(
            WithdrawAccountRequest(confirmed = confirmed)
        )
        val responseCode = retrofitResponse.a.code

        if (retrofitResponse.a.isSuccessful) {
            // A 2xx reply with no body is treated like an HTTP error and raises the same exception
            // with its status code.
            return retrofitResponse.b ?: throw AccountApiException(responseCode)
        }

        throw AccountApiException(responseCode)
    }
}
