package com.example.melrinex.data;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.network.ReportSummary;
import com.example.melrinex.network.ReportsApiClient;
import com.example.melrinex.ui.ReportListActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
/* Library internals as decompiled; the real library now does this. Kept, not built.
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
*/

import app.melrinex.tasks.SuspendTaskLambda;

/** One-argument function shared by several call sites; {@code kind} selects which body runs. */
public final class TaggedInvokeFunction implements Function1 {
    public final int kind;

    public final Object owner;

    public final Object payload;

    public TaggedInvokeFunction(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        Object payload = this.payload;
        Object owner = this.owner;
        // Every kind takes the report branch, so an unknown tag never fails here.
        switch (kind) {
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            case 0:
                {
                    // Here owner must be a ShiftDao_Impl, payload an ArrayList and the argument a
                    // Continuation; any other type throws ClassCastException.
                    return ShiftDao.replaceAllImpl((ShiftDao_Impl) owner, (ArrayList) payload, (Continuation) obj);
                    }
            */
            default:
                {
                    ReportListActivity activity = (ReportListActivity) owner;
                    ReportsApiClient client = (ReportsApiClient) payload;
                    ReportSummary report = (ReportSummary) obj;
                    // The task gets the activity's lifecycle scope, which is cancelled when the
                    // activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(client, report, activity, null, 4));
                    return Unit.INSTANCE;
                    }
        }
    }
}
