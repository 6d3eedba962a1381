/*
 * A Boolean-taking function that starts a background load for the record-detail screen. The
 * constructor captures the activity, the session and profile DAOs, the holiday repository, the
 * schedule config, a date formatter, a format key string, and the views to update. Each invoke
 * copies all of these, plus its Boolean argument, into a new RecordDetailLoader and launches it on
 * the activity's lifecycle scope. The same captured references serve every call, so the views must
 * still belong to the live activity when invoke runs.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.data.HolidayRepositoryImpl;
import com.example.melrinex.data.WorkScheduleConfig;
import com.example.melrinex.data.WorkSessionDao;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.ui.RecordDetailActivity;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecordDetailRecheckAction implements Function1 {
    public final RecordDetailActivity activity;
    public final View dateContainer;
    public final TextView titleView;
    public final WorkSessionDao sessionDao;
    public final View progressView;
    public final String dateFormatKey;
    public final TextView hoursView;
    public final TextView payView;
    public final WorkerProfileDao profileDao;
    public final TextView statusView;
    public final HolidayRepositoryImpl holidayRepository;
    public final WorkScheduleConfig scheduleConfig;
    public final TextView overtimeView;
    public final SimpleDateFormat dateFormatter;
    public final ImageView iconView;
    public final TextView breakView;
    public final TextView nightView;
    public final TextView totalView;
    public final TextView noteView;
    public final ImageView badgeIcon;
    public final TextView footerView;
    public final TextView summaryView;
    public final TextView amountView;

    /**
     * Only stores references. Nothing is read or loaded until invoke, so the sources and views are
     * used as they are at call time.
     */
    public RecordDetailRecheckAction(RecordDetailActivity activity, 
				    View dateContainer, TextView titleView, 
				    WorkSessionDao sessionDao, View progressView, 
				    String dateFormatKey, TextView hoursView, 
				    TextView payView, WorkerProfileDao profileDao, 
				    TextView statusView, HolidayRepositoryImpl holidayRepository, 
				    WorkScheduleConfig scheduleConfig, 
				    TextView overtimeView, SimpleDateFormat dateFormatter, 
				    ImageView iconView, TextView breakView, 
				    TextView nightView, TextView totalView, 
				    TextView noteView, ImageView badgeIcon,
				    TextView footerView, TextView summaryView, 
				    TextView amountView) {

	  this.activity = activity;
	  this.dateContainer = dateContainer;
	  this.titleView = titleView;
	 this.sessionDao = sessionDao;
	  this.progressView = progressView;
	  this.dateFormatKey = dateFormatKey;
	  this.hoursView = hoursView;
	  this.payView = payView;
	  this.profileDao = profileDao;
	  this.statusView = statusView;
	  this.holidayRepository = holidayRepository;
	  this.scheduleConfig = scheduleConfig;
	  this.overtimeView = overtimeView;
	  this.dateFormatter = dateFormatter;
	  this.iconView = iconView;
	  this.breakView = breakView;
	  this.nightView = nightView;
	  this.totalView = totalView;
	  this.noteView = noteView;
	  this.badgeIcon = badgeIcon;
	  this.footerView = footerView;
	  this.summaryView = summaryView;
	  this.amountView = amountView;
    }

    @Override
	  public final Object invoke(Object value) {
		// The argument must be a Boolean. Another type fails the cast, and null throws
		// NullPointerException on unboxing.
		boolean checkSubscription = ((Boolean) value).booleanValue();
		
		LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.activity);
		 // A new loader is built on every call, and the Boolean is its only per-call input. Two
		 // quick calls therefore start two separate coroutines working on the same views.
		 RecordDetailLoader loader = new RecordDetailLoader(
			  checkSubscription, this.activity, this.dateContainer, this.titleView, 
			  this.sessionDao, this.progressView, this.dateFormatKey,
			  this.hoursView, this.payView, this.profileDao,
			  this.statusView, this.holidayRepository, this.scheduleConfig, 
			  this.overtimeView, this.dateFormatter, this.iconView, 
			  this.breakView, this.nightView, this.totalView, 
			  this.noteView, this.badgeIcon, this.footerView, 
			  this.summaryView, this.amountView
		 );

		// invoke does not wait for the loader to finish. The job belongs to the activity's
		// lifecycle scope and is cancelled when that scope is.
		BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);

		// Unit is the only result, so the caller learns nothing about whether the load succeeded.
		return Unit.INSTANCE;
    }
}
