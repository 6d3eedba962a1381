/*
 * Stores the suspended state of RecordDetailActivity.bindRecordFields, which is the views and
 * values it works with between suspension points. Resuming records the result, flags the
 * resumption in stateIndex, and calls bindRecordFields again with this object so that it continues
 * from the saved fields.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.example.melrinex.ui.RecordDetailActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordDetailRefreshContinuation extends ContinuationImpl {
    public Object dateValue;
    public Object hoursValue;
    public RecordDetailActivity activity;
    public Object sessionValue;
    public Object payValue;
    public Object recordValue;
    public TextView amountView;
    public Object nightValue;
    public Object breakValue;
    public Object totalValue;
    public Object noteValue;
    public View progressView;
    public View footerView;
    public TextView summaryView;
    public TextView badgeView;
    public Object titleValue;
    public TextView statusView;
    public View dividerView;
    public int resultIndex;
    public Object resultValue;
    public int stateIndex;

    public RecordDetailRefreshContinuation(Continuation continuation) {
	  super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
	  this.resultValue = obj;
	  // Without the sign bit, bindRecordFields would treat this as a fresh call. On the resumed
	  // path the null arguments are not read.
	  this.stateIndex |= Integer.MIN_VALUE;
	  return RecordDetailActivity.bindRecordFields(
		   null, null, null, null, null, null, null, null, null, null,
		   null, null, null, null, null, null, null, null, null, null, 
		   null, null, this
	  );
    }
}
