/*
 * Retrofit interface for the two token calls, refreshing tokens and verifying a phone, both of
 * which answer with the same AuthTokensResponse body.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApiService {
    @POST("auth/refresh")
    Object refreshToken(@Body RefreshTokenRequest body, Continuation<? super Response<AuthTokensResponse>> continuation);

    @POST("auth/verify-phone")
    Object verifyPhone(@Body VerifyPhoneRequest body, Continuation<? super Response<AuthTokensResponse>> continuation);
}
