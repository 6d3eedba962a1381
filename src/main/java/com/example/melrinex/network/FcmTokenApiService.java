/*
 * Retrofit interface that posts a device's push token to devices/fcm-token and expects nothing
 * back beyond the status.
 */
package com.example.melrinex.network;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FcmTokenApiService {
    @POST("devices/fcm-token")
    Object registerFcmToken(@Body FcmTokenRequest body, Continuation<? super Response<Unit>> continuation);
}
