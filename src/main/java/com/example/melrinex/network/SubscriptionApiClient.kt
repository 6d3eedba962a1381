/*
 * Wraps the subscription endpoints in suspend calls that return a parsed body or throw
 * AuthApiException. The Retrofit service is built once, on first use, from the stored application
 * context and base URL, with an OkHttp client carrying an AuthInterceptor. Every public method
 * passes its Retrofit Response through handleResponse, which turns any non-2xx or bodiless reply
 * into that exception.
 */
package com.example.melrinex.network

import com.google.gson.Gson
import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SubscriptionApiClient(context: Context) {

    /**
     * Only the application context is kept, so the client holds no reference to a passed Activity.
     */
    private val appContext = context.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private fun createService(client: SubscriptionApiClient): SubscriptionApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(SubscriptionApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Response<T>): T {
            val code = response.raw().code
            if (response.raw().isSuccessful) {
                return response.body() ?: throw AuthApiException(code, "Empty response body", null)
            }

            // Any failure here is caught and leaves message null, so the code still reaches the
            // throw below; for example, a non-JSON 502 page makes Gson throw.
            val message = runCatching {
                val raw = response.errorBody()?.string()
                Gson().fromJson(raw, AuthErrorResponse::class.java)?.error
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    private val service: SubscriptionApiService by lazy { createService(this) }

    suspend fun getStatus(): SubscriptionStatusResponse {
        return handleResponse(service.getSubscriptionStatus())
    }

    suspend fun getPaymentInfo(): PaymentInfoResponse {
        return handleResponse(service.getPaymentInfo())
    }

    suspend fun reportPayment(months: Int): PaymentReportResponse {
        return handleResponse(service.postPaymentReport(PaymentReportRequest(months)))
    }
}
