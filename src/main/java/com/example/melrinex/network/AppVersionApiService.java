/*
 * Retrofit interface that asks the app-version endpoint about a given version string and returns
 * the raw Response wrapper.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppVersionApiService {
    @GET("app-version")
    Object fetchAppVersion(@Query("version") String version, Continuation<? super Response<AppVersionResponse>> continuation);
}
