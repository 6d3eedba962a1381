/*
 * Retrofit interface whose suspend-style method posts a withdrawal request to account/withdraw and
 * yields the raw Response wrapper.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountApiService {
    @POST("account/withdraw")
    Object withdrawAccount(@Body WithdrawAccountRequest body, Continuation<? super Response<WithdrawAccountResponse>> continuation);
}
