/*
 * Asynchronous data-access contract for WorkSession records. Every method except getAll takes a
 * Continuation and returns Object, the calling form of a Kotlin suspending function, while getAll
 * returns a Flow of the session list.
 */
package com.example.melrinex.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface WorkSessionDao {

    Object insert(WorkSession session, Continuation<? super Unit> continuation);

    Object countSessions(Continuation<? super Integer> continuation);

    Object findById(String sessionId, Continuation<? super WorkSession> continuation);

    /**
     * Takes only check-out values keyed by sessionId; no check-in value is among its arguments.
     */
    Object updateCheckOut(String sessionId,
                          long checkOut,
                          Double checkOutLat,
                          Double checkOutLng,
                          String checkOutMapImagePath,
                          Continuation<? super Unit> continuation);

    Flow<List<WorkSession>> getAll();

    Object findAllSessions(Continuation<? super List<WorkSession>> continuation);

    Object findOpenSession(Continuation<? super WorkSession> continuation);

    Object findLatestSession(Continuation<? super WorkSession> continuation);
}
