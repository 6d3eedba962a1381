/*
 * Uploads a batch of work sessions in one request and returns the server's sync result. Its
 * service is built lazily by Retrofit over an OkHttp client with an AuthInterceptor. sync passes
 * the Response through handleResponse, so a caller either gets the parsed WorkSessionSyncResponse
 * or catches an AuthApiException carrying the HTTP code and, when readable, the server's error
 * text.
 */
package com.example.melrinex.network

import com.google.gson.Gson
import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WorkSessionApiClient(context: Context) {

    private val appContext = context.applicationContext
    private val baseUrl = ServerConfig.url("https://timeclock.example/")

    companion object {
        private fun createService(client: WorkSessionApiClient): WorkSessionApiService {
            val okHttp = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(client.appContext))
                .build()

            return Retrofit.Builder().apply {
                baseUrl(client.baseUrl)
                client(okHttp)
                addConverterFactory(GsonConverterFactory.create())
            }
                .build()
                .create(WorkSessionApiService::class.java)
        }

        // Returns the body of a successful response, otherwise throws with the server's error message.
        private fun <T> handleResponse(response: Response<T>): T {
            val code = response.raw().code
            if (response.raw().isSuccessful) {
                return response.body() ?: throw AuthApiException(code, "Empty response body", null)
            }

            // For a 404 whose body parses to an AuthErrorResponse with error "x", the exception
            // gets code 404 and message "x"; a missing field or an unreadable body gives a null
            // message.
            val message = runCatching {
                val raw = response.errorBody()?.string()
                Gson().fromJson(raw, AuthErrorResponse::class.java)?.error
            }.getOrNull()

            throw AuthApiException(code, message, null)
        }
    }

    private val service: WorkSessionApiService by lazy { createService(this) }

    @Throws(AuthApiException::class)
    suspend fun sync(sessions: List<WorkSessionSyncItem>): WorkSessionSyncResponse {
        // The whole list goes in a single WorkSessionSyncRequest; an empty list is sent as it is.
        return handleResponse(service.syncWorkSessions(WorkSessionSyncRequest(sessions)))
    }
}
