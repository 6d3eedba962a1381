package com.example.melrinex.network

import E3.k_2
import com.example.melrinex.ui.WageEntryActivity
import okhttp3.OkHttpClient
import v4.Q_2
import v4.T_2
import w4.a_2

class WageApiClient(activity: WageEntryActivity) {

    /**
     * Only the application context is kept, so this client does not retain the WageEntryActivity
     * itself.
     */
    private val appContext = activity.applicationContext
    private val baseUrl = "https://timeclock.example/"

    companion object {
        private fun createService(client: WageApiClient): WageApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return T_2().apply {
                b(client.baseUrl)
                b = okHttp
                a(a_2.c())
            }
                .c()
                .b(WageApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Q_2<T>): T {
            val code = response.a.code
            if (response.a.isSuccessful) {
                // A success with no body still throws, carrying the success status code.
                return response.b ?: throw AuthApiException(code, "Empty response body", null)
            }

            // A parsing failure leaves the message null instead of replacing the HTTP error.
            val message = runCatching {
                val raw = response.c?.string()
                (k_2().c(raw) as AuthErrorResponse?)?.message
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    private val service: WageApiService by lazy { createService(this) }

    @Throws(AuthApiException::class)
    suspend fun postWage(amount: Int, label: String): WageUpdateResponse {
        return handleResponse(service.postWage(PostWageRequest(amount, label)))
    }
}
