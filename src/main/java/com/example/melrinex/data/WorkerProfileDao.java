/*
 * Suspend-style access to the worker profile row: save it, or read it back.
 */
package com.example.melrinex.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WorkerProfileDao {

    Object upsert(WorkerProfile profile, Continuation<? super Unit> continuation);

    Object getProfile(Continuation<? super WorkerProfile> continuation);
}
