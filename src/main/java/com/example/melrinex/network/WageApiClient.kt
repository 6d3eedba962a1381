/*
 * Posts an hourly wage with its effective date and returns the server's parsed reply. The Retrofit
 * service is created lazily with an OkHttp client carrying an AuthInterceptor. postWage routes the
 * Response through handleResponse, which returns the body on a 2xx code and otherwise throws
 * AuthApiException holding the status code.
 */
package com.example.melrinex.network

import com.google.gson.Gson
import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WageApiClient(activity: Context) {

    private val appContext = activity.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private fun createService(client: WageApiClient): WageApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(WageApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Response<T>): T {
            val code = response.raw().code
            if (response.raw().isSuccessful) {
                // A 2xx reply with no decodable body, such as a 204, also ends in an exception.
                return response.body() ?: throw AuthApiException(code, "Empty response body", null)
            }

            val message = runCatching {
                // string() reads and consumes the error body, so it can be read only once.
                val raw = response.errorBody()?.string()
                Gson().fromJson(raw, AuthErrorResponse::class.java)?.error
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
     * service.
     */
    private val service: WageApiService by lazy { createService(this) }

    @Throws(AuthApiException::class)
    suspend fun postWage(hourlyWage: Int, effectiveDate: String): PostWageResponse {
        return handleResponse(service.postWage(PostWageRequest(hourlyWage, effectiveDate)))
    }
}
