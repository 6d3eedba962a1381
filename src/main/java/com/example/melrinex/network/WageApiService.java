/*
 * Retrofit interface that posts a PostWageRequest to wages and yields the PostWageResponse inside
 * Response.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;

import retrofit2.http.POST;

public interface WageApiService {

    @POST("wages")
    Object postWage(@Body PostWageRequest postWageRequest, Continuation<? super Response<PostWageResponse>> continuation);
}
