/*
 * Suspend-style access to the admin PIN record: upsertAuth writes it, and getAuth returns it or
 * null.
 */
package com.example.melrinex.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdminAuthDao {

    Object upsertAuth(AdminAuth auth, Continuation<? super Unit> continuation);

    Object getAuth(Continuation<? super AdminAuth> continuation);
}
