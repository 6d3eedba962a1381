package app.ui;

import android.content.DialogInterface;

import com.example.melrinex.ui.PaymentActivity;

/**
 * action decides how target is cast: 0 expects a PaymentActivity, any other value a
 * WageEntryFinishAction. A mismatched pair throws ClassCastException on click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	 public final int action;
	 public final Object target;

	 public DialogClickListener(Object obj, int i) {
	     this.action = i;
	     this.target = obj;
	 }

	 @Override
	 public final void onClick(DialogInterface dialogInterface, int i) {
	     switch (this.action) {
			  case 0:
					((PaymentActivity) this.target).finish();
					return;
			  default:
					WageEntryFinishAction action = (WageEntryFinishAction) this.target;
					action.invoke();
					return;
	     }
	 }
}
