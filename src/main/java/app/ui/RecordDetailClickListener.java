/*
 * Handles clicks on a RecordDetailActivity screen by an action code set at construction. Code 0
 * opens PaymentActivity, 1 opens the phone dialer with a fixed number, 2 starts an email to a
 * fixed address, and any other code runs the activity's recheckAction.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.RecordDetailActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecordDetailClickListener implements View.OnClickListener {
    public final int action;
    public final RecordDetailActivity activity;

    public RecordDetailClickListener(RecordDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
		  Intrinsics.checkNotNullParameter(this.activity, "activity");
		  this.activity.startActivity(new Intent(this.activity, PaymentActivity.class));
		  return;

            case 1:
		  this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
		  return;

            case 2:
		  this.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")));
		  return;

            default:
		  // recheckAction must be assigned before this click arrives. If it is still null, the
		  // call throws UninitializedPropertyAccessException instead of invoking it with TRUE.
		  Function1 action = this.activity.recheckAction;
		  if (action != null) {
			action.invoke(Boolean.TRUE);
			return;
		  } else {
			Intrinsics.throwUninitializedPropertyAccessException("recheckAction");
			throw null;
		  }
        }
    }
}
