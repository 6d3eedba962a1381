/*
 * Handles clicks on a RecordListActivity screen by an action code set at construction. Code 0
 * opens PaymentActivity, 1 opens the dialer with a fixed number, 2 starts an email to a fixed
 * address, and any other code runs the activity's summaryLoader with TRUE.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.RecordListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecordListClickListener implements View.OnClickListener {
    public final int action;
    public final RecordListActivity activity;

    public RecordListClickListener(RecordListActivity activity, int action) {
	  this.action = action;
	  this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	  switch (this.action) {
		case 0:
			Intrinsics.checkNotNullParameter(activity, "activity");
			activity.startActivity(new Intent(activity, PaymentActivity.class));
			return;
		case 1:
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
			return;
		case 2:
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")));
			return;
		default:
			// summaryLoader must be assigned before this click arrives. If it is still null, the
			// call throws UninitializedPropertyAccessException.
			SummaryLoader action = activity.summaryLoader;
			if (action != null) {
				action.invoke(Boolean.TRUE);
				return;
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("summaryLoader");
				throw null;
			}
	  }
    }
}
