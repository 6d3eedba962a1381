/*
 * Sends phone-verification and token-refresh calls, and unwraps each Retrofit response into its
 * body or an AuthApiException. The Retrofit service gets no custom OkHttp client and so no
 * AuthInterceptor. That matters because AuthInterceptor itself calls refreshToken: a 401 from the
 * refresh comes straight back to it instead of starting another refresh. Both public calls go
 * through unwrapResponse, so they share the same error mapping.
 */
package com.example.melrinex.network

import com.google.gson.Gson
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthApiClient {

    companion object {
        fun createService(client: AuthApiClient): AuthApiService {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(client.baseUrl)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
            val retrofit = retrofitBuilder.build()
            return retrofit.create(AuthApiService::class.java)
        }

        /**
         * A 2xx status with a body returns that body, and a 2xx status without one throws "Empty
         * response body". Any other status parses the error body into AuthErrorResponse and passes
         * on its error and code. For example, a 400 with a non-JSON body gives
         * AuthApiException(400, null, null).
         */
        fun <T> unwrapResponse(retrofitResponse: Response<T>): T {
            val responseCode = retrofitResponse.raw().code

            if (retrofitResponse.raw().isSuccessful) {
                return retrofitResponse.body()
                    ?: throw AuthApiException(responseCode, "Empty response body", null)
            }

            val errorResponse = try {
                // string() reads the error body to its end, so it is read only this once.
                val errorBody = retrofitResponse.errorBody()?.string()
                Gson().fromJson(errorBody, AuthErrorResponse::class.java)
            } catch (_: Throwable) {
                null
            }

            throw AuthApiException(responseCode, errorResponse?.error, errorResponse?.code)
        }
    }

    private val baseUrl = ServerConfig.url("https://backend.example/")

    /**
     * Built lazily on the first call and reused afterwards.
     */
    private val service: AuthApiService by lazy { createService(this) }

    suspend fun verifyFirebaseToken(
        firebaseToken: String,
        phoneNumber: String,
        countryCode: String,
        deviceId: String
    ): AuthTokensResponse {
        val retrofitResponse = service.verifyPhone(
            // The request carries the ID token and device id; the phone number is inside the token.
            VerifyPhoneRequest(firebaseToken, deviceId, null, null)
        )
        return unwrapResponse(retrofitResponse)
    }

    /**
     * AuthInterceptor calls this inside runBlocking while it holds its lock, so a slow refresh
     * holds up every request that hit a 401.
     */
    suspend fun refreshToken(refreshToken: String): AuthTokensResponse {
        val retrofitResponse = service.refreshToken(RefreshTokenRequest(refreshToken))
        return unwrapResponse(retrofitResponse)
    }
}
