package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;

import x4.o_2;

/**
 * postWage wraps the result in a Response, leaving HTTP status handling to the caller.
 */
public interface WageApiService {

    @o_2("wages")
    Object postWage(@Body PostWageRequest postWageRequest, Continuation<? super Response<PostWageResponse>> continuation);
}
