package com.example.melrinex.data;

import T3.j_2;

import kotlin.coroutines.Continuation;

/**
 * Each call completes through the continuation it is given.
 */
public interface WorkerProfileDao {

    Object upsert(WorkerProfile profile, j_2 continuation);

    /**
     * Yields null when no profile row has been stored yet.
     */
    Object getProfile(Continuation<? super WorkerProfile> continuation);
}
