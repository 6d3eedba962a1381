/*
 * Retrofit client for the report endpoints. A lazily built service sends each request through an
 * OkHttp client with the auth interceptor. Each call passes its response to handleResponse, which
 * returns the body or throws AuthApiException carrying the HTTP code.
 */
package com.example.melrinex.network

import android.content.Context
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ReportsApiClient(context: Context) {

    /**
     * Keeps the application context, so the report screen is not held by this client.
     */
    private val appContext = context.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private fun createService(client: ReportsApiClient): ReportsApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(ReportsApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Response<T>): T {
            val code = response.raw().code
            if (response.raw().isSuccessful) {
                // A 2xx response without a body still throws, carrying the success code, because
                // callers expect a non-null result.
                return response.body() ?: throw AuthApiException(code, "Empty response body", null)
            }

            // runCatching turns an unreadable or non-JSON error body into a null message, so a
            // parse error cannot hide the HTTP failure.
            val message = runCatching {
                val raw = response.errorBody()?.string()
                Gson().fromJson(raw, AuthErrorResponse::class.java)?.error
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    /**
     * The service is built on the first request, not in the constructor.
     */
    private val service: ReportsApiService by lazy { createService(this) }

    @Throws(AuthApiException::class)
    suspend fun getReports(): ReportsListResponse {
        return handleResponse(service.listReports())
    }

    @Throws(AuthApiException::class)
    suspend fun getDownloadUrl(reportId: String): ReportDownloadResponse {
        return handleResponse(service.downloadReport(reportId))
    }
}
