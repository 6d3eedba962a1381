package com.example.melrinex.network

import E3.k_2
import android.content.Context
import okhttp3.OkHttpClient
import v4.Q_2
import v4.T_2
import w4.a_2

class SubscriptionApiClient(context: Context) {

    /**
     * Keeps the application context, not the caller's, so this client can outlive an Activity
     * without holding on to it.
     */
    private val appContext = context.applicationContext
    private val baseUrl = "https://timeclock.example/"

    companion object {
        private fun createService(client: SubscriptionApiClient): SubscriptionApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return T_2().apply {
                b(client.baseUrl)
                b = okHttp
                a(a_2.c())
            }
                .c()
                .b(SubscriptionApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Q_2<T>): T {
            val code = response.a.code
            if (response.a.isSuccessful) {
                return response.b ?: throw AuthApiException(code, "Empty response body", null)
            }

            // Parsing the error body is best effort. An unreadable or unexpected body gives a null
            // message, and the status code is still thrown.
            val message = runCatching {
                val raw = response.c?.string()
                (k_2().c(raw) as AuthErrorResponse?)?.message
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    /**
     * Built on first use. The default lazy lock means concurrent first calls share one instance.
     */
    private val service: SubscriptionApiService by lazy { createService(this) }

    suspend fun getStatus(): SubscriptionStatusResponse {
        return handleResponse(service.getSubscriptionStatus())
    }

    suspend fun getPaymentInfo(): SubscriptionPaymentInfo {
        return handleResponse(service.getPaymentInfo())
    }

    /**
     * months is sent as given; no range check happens here.
     */
    suspend fun reportPayment(months: Int): SubscriptionStatusResponse {
        return handleResponse(service.postPaymentReport(PaymentReportRequest(months = months)))
    }

    suspend fun reportPlayPurchase(): SubscriptionStatusResponse {
        return handleResponse(
            service.postPlayPurchaseReport(
                PlayPurchaseRequest()
            )
        )
    }
}
