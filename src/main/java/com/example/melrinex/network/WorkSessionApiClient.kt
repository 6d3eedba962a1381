package com.example.melrinex.network

import E3.k_2
import android.content.Context
import okhttp3.OkHttpClient
import v4.Q_2
import v4.T_2
import w4.a_2

class WorkSessionApiClient(context: Context) {

    /**
     * Stores the application context so a passed Activity is not kept alive.
     */
    private val appContext = context.applicationContext
    private val baseUrl = "https://timeclock.example/"

    companion object {
        private fun createService(client: WorkSessionApiClient): WorkSessionApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return T_2().apply {
                b(client.baseUrl)
                b = okHttp
                a(a_2.c())
            }
                .c()
                .b(WorkSessionApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Q_2<T>): T {
            val code = response.a.code
            if (response.a.isSuccessful) {
                return response.b ?: throw AuthApiException(code, "Empty response body", null)
            }

            // If the error body can't be read or parsed, the message is null but the status code
            // is still reported.
            val message = runCatching {
                val raw = response.c?.string()
                (k_2().c(raw) as AuthErrorResponse?)?.message
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    private val service: WorkSessionApiService by lazy { createService(this) }

    @Throws(AuthApiException::class)
    suspend fun sync(sessions: List<AppWorkSession>): WorkSessionSyncResponse {
        return handleResponse(service.syncWorkSessions(WorkSessionSyncRequest(sessions)))
    }
}
