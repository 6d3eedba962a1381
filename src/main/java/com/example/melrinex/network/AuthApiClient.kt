package com.example.melrinex.network

import E3.k_2
import v4.Q_2
import v4.T_2
import w4.a_2

class AuthApiClient {

    companion object {
        fun createService(client: AuthApiClient): AuthApiService {
            // Unlike the account and consent clients, no client with AuthInterceptor is set here,
            // so refresh calls made from that interceptor are not themselves intercepted.
            val retrofitBuilder = T_2()
            retrofitBuilder.b(client.baseUrl)
            retrofitBuilder.a(a_2.c())
            val retrofit = retrofitBuilder.c()
            return retrofit.b(AuthApiService::class.java)
        }

        /**
         * A 2xx reply with a body returns it. A 2xx reply without a body, or any non-2xx reply,
         * throws AuthApiException with the status code and, when the error body parses, its error
         * and code fields.
         */
        fun <T> unwrapResponse(retrofitResponse: Q_2<T>): T {
            val responseCode = retrofitResponse.a.code

            if (retrofitResponse.a.isSuccessful) {
                return retrofitResponse.b
                    ?: throw AuthApiException(responseCode, "Empty response body", null)
            }

            // Any read or parse failure gives null fields instead of hiding the HTTP failure
            // behind a parse exception.
            val errorResponse = try {
                val errorBody = retrofitResponse.c?.string()
                k_2().c(errorBody) as? AuthErrorResponse
            } catch (_: Throwable) {
                null
            }

            throw AuthApiException(responseCode, errorResponse?.error, errorResponse?.code)
        }
    }

    private val baseUrl = "https://backend.example/"

    private val service: AuthApiService by lazy { createService(this) }

    suspend fun verifyFirebaseToken(
        firebaseToken: String,
        phoneNumber: String,
        countryCode: String,
        deviceId: String
    ): Any {
        val retrofitResponse = service.verifyPhone(
            VerifyPhoneRequest(
                firebaseToken = firebaseToken,
                phoneNumber = phoneNumber,
                countryCode = countryCode,
                deviceId = deviceId
            )
        )
        return unwrapResponse(retrofitResponse)
    }

    suspend fun refreshToken(refreshToken: String): AuthTokensResponse {
        val retrofitResponse = service.refreshToken(RefreshTokenRequest(refreshToken))
        return unwrapResponse(retrofitResponse)
    }
}
