package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;

import x4.n_2;

/**
 * updateUser returns a Response, so callers inspect the HTTP status themselves.
 */
public interface UserApiService {

    @n_2("users/me")
    Object updateUser(@Body UpdateUserRequest updateUserRequest, Continuation<? super Response<UpdateUserResponse>> continuation);
}
