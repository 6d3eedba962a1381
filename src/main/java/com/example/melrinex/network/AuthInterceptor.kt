/*
 * Adds the stored access token as a bearer header to each request and recovers from a 401 by
 * refreshing the tokens. On a 401 it takes a lock shared by every instance, then either reuses a
 * token another thread just saved or refreshes through AuthApiClient and saves the new tokens. It
 * then closes the 401 and sends the request once more with that token. If there is no refresh
 * token, or the refresh fails, the stored tokens are cleared and the original 401 goes back to the
 * caller.
 */
package com.example.melrinex.network

import android.content.Context
import com.example.melrinex.data.TokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(private val context: Context) : Interceptor {

    private val authApiClient = AuthApiClient()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A null or empty token sends the request unchanged, with no Authorization header.
        val accessToken = TokenManager.readToken(context, "access_token")

        val authenticatedRequest = addAuthHeader(originalRequest, accessToken)
        val response = chain.proceed(authenticatedRequest)

        // Only 401 starts a refresh; 403 and every other status go back as they are.
        if (response.code != 401) return response

        // Attempt token refresh on 401
        // One refresh runs at a time: a call that waited here while another refreshed retries
        // with the access token that one saved, as the refresh token it read is spent.
        val retryToken = synchronized(AuthInterceptor::class.java) {
            val savedToken = TokenManager.readToken(context, "access_token")
            if (savedToken != accessToken && !savedToken.isNullOrEmpty()) return@synchronized savedToken
            val refreshToken = TokenManager.readToken(context, "refresh_token")
            if (refreshToken.isNullOrEmpty()) {
                TokenManager.clearTokens(context)
                // This return leaves intercept itself, releasing the lock and handing back the
                // unclosed 401 response.
                return response
            }

            val newTokens = try {
                runBlocking { authApiClient.refreshToken(refreshToken) }
            } catch (_: Exception) {
                TokenManager.clearTokens(context)
                // Any exception clears the stored tokens, including a refresh token the server
                // rejects, so later requests go out with no token.
                return response
            }

            TokenManager.saveTokens(
                context,
                newTokens.accessToken,
                newTokens.refreshToken,
                newTokens.userId
            )
            // This value becomes retryToken.
            newTokens.accessToken
        }

        // Close the 401 response before retrying
        response.close()

        val retryRequest = addAuthHeader(originalRequest, retryToken)
        // The retry's response is returned as is; a second 401 does not start another refresh in
        // this call.
        return chain.proceed(retryRequest)
    }

    private fun addAuthHeader(request: Request, token: String?): Request {
        if (token.isNullOrEmpty()) return request
        // header() replaces any existing Authorization header, so a stale token is overwritten
        // instead of a second header being added.
        return request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
