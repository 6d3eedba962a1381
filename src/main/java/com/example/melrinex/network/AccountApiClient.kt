/*
 * Withdraws the signed-in account through a backend call made by a Retrofit service. The companion
 * builds that service on an OkHttp client carrying AuthInterceptor, so each request gets the
 * stored bearer token and is retried once after a token refresh on 401. The lazy service field
 * builds the service on first use, after baseUrl and appContext are set. withdraw turns a non-2xx
 * status, or a 2xx status with no body, into AccountApiException.
 */
package com.example.melrinex.network

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AccountApiClient(context: Context) {

    companion object {
        fun createService(client: AccountApiClient): AccountApiService {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(client.baseUrl)
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            val retrofit = retrofitBuilder.build()

            return retrofit.create(AccountApiService::class.java)
        }
    }

    private val baseUrl = ServerConfig.url("https://backend.example/")
    private val appContext = context.applicationContext
    /**
     * Built on the first withdraw call; later calls reuse the same Retrofit service and OkHttp
     * client.
     */
    private val service: AccountApiService by lazy { createService(this) }

    suspend fun withdraw(deleteNow: Boolean): WithdrawAccountResponse {
        val retrofitResponse = service.withdrawAccount(
            WithdrawAccountRequest(deleteNow)
        )
        val responseCode = retrofitResponse.raw().code

        if (retrofitResponse.raw().isSuccessful) {
            // A 2xx status with no parsed body still fails, carrying that success code, for
            // example 204.
            return retrofitResponse.body() ?: throw AccountApiException(responseCode)
        }

        // The error body is not read here, so only the status code reaches the caller.
        throw AccountApiException(responseCode)
    }
}
