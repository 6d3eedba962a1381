/*
 * Carries the saved state of RecordDetailActivity.recheckRecord across suspension points. This
 * includes the text and image views it fills, the profile DAO, holiday repository, schedule
 * config, date formatter and intermediate values. Resuming stores the incoming result and
 * re-enters recheckRecord with this object as its continuation.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.melrinex.data.HolidayRepositoryImpl;
import com.example.melrinex.data.WorkScheduleConfig;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.ui.RecordDetailActivity;

import java.text.SimpleDateFormat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordDetailLoadContinuation extends ContinuationImpl {
    public Object sessionState;
    public boolean loaded;
    public String dateKey;
    public TextView titleView;
    public WorkerProfileDao profileDao;
    public Object sessionValue;
    public Object recordValue;
    public TextView breakView;
    public TextView summaryView;
    public WorkScheduleConfig scheduleConfig;
    public TextView statusView;
    public HolidayRepositoryImpl holidayRepository;
    public TextView amountView;
    public TextView overtimeView;
    public Object resultValue;
    public int stateFlags;
    public SimpleDateFormat dateFormatter;
    public int stateIndex;
    public ImageView iconView;
    public TextView hoursView;
    public TextView totalView;
    public TextView payView;
    public ImageView badgeIcon;
    public TextView footerView;
    public TextView nightView;
    public KeyEvent.Callback callback;
    public TextView noteView;

    public RecordDetailLoadContinuation(Continuation continuation) {
	  super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
	  this.resultValue = obj;
	  // The sign bit in stateFlags tells recheckRecord that it is being resumed. It then reuses
	  // this object and reads its state from these fields, not from the null and false arguments.
	  // Without the bit, it would start a fresh call.
	  this.stateFlags |= Integer.MIN_VALUE;
	  return RecordDetailActivity.recheckRecord(
		   null, null, null, null, null, null, null, null, null, null,
		   null, null, null, null, null, null, null, null, null, null,
		   null, null, null, false, this
	  );
    }
}
