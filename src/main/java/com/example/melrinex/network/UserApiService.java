/*
 * Retrofit interface with one call that sends an UpdateUserRequest as a PATCH to users/me and
 * returns the reply wrapped in Response.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;

import retrofit2.http.PATCH;

public interface UserApiService {

    @PATCH("users/me")
    Object updateUser(@Body UpdateUserRequest updateUserRequest, Continuation<? super Response<UpdateUserResponse>> continuation);
}
