/*
 * Retrofit interface that posts a batch of consents to the consents endpoint and returns the raw
 * Response wrapper.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConsentApiService {
    @POST("consents")
    Object recordConsents(@Body RecordConsentsRequest body, Continuation<? super Response<RecordConsentsResponse>> continuation);
}
