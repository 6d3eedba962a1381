/*
 * Keeps the local state of RecordDetailActivity.resolveAddress across suspensions, and resuming
 * re-enters that method with this object.
 */
package app.ui;

import android.widget.TextView;

import com.example.melrinex.ui.RecordDetailActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordDetailContinuation extends ContinuationImpl {
    public RecordDetailActivity activity;
    public TextView titleView;
    public Object loadedResult;
    public int resumeState;
    public final RecordDetailActivity hostActivity;

    public RecordDetailContinuation(RecordDetailActivity activity, ContinuationImpl continuation) {
	  super(continuation);
	  this.hostActivity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
	  this.loadedResult = obj;
	  // Setting the sign bit marks a resumption, so resolveAddress reuses this continuation and
	  // takes its saved values from these fields, not from the null arguments.
	  this.resumeState |= Integer.MIN_VALUE;
	return this.hostActivity.resolveAddress(null, null, null, null, this);
    }
}
