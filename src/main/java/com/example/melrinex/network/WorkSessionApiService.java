/*
 * Retrofit interface with one call that posts a WorkSessionSyncRequest to work-sessions/sync and
 * yields a WorkSessionSyncResponse inside Response.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;

import retrofit2.http.POST;

public interface WorkSessionApiService {

    @POST("work-sessions/sync")
    Object syncWorkSessions(@Body WorkSessionSyncRequest workSessionSyncRequest, Continuation<? super Response<WorkSessionSyncResponse>> continuation);
}
