package com.example.melrinex.data;

import app.melrinex.tasks.ObservableQuery;
import app.melrinex.tasks.SuspendTaskLambda;

import app.coroutines.ClockCoroutineLambda;

import app.continuations.QueryContinuation;
import app.continuations.SuspendLambdaBase;

/**
 * Every method except getAll takes a continuation parameter and returns plain Object.
 */
public interface WorkSessionDao {

    Object insert(WorkSession session, SuspendTaskLambda continuation);

    Object countSessions(R3.d continuation);

    Object findById(String sessionId, QueryContinuation continuation);

    /**
     * Only check-out values are passed, so check-in time, location and attributedDate cannot be
     * changed through this call.
     */
    Object updateCheckOut(String sessionId,
                          long checkOut,
                          Double checkOutLat,
                          Double checkOutLng,
                          String checkOutMapImagePath,
                          SuspendTaskLambda continuation);

    Object deleteSession(ClockCoroutineLambda continuation);

    ObservableQuery getAll();

    Object findOpenSession(QueryContinuation continuation);

    Object findLatestSession(SuspendLambdaBase continuation);
}
