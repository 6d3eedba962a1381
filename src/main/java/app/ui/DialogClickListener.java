/*
 * Routes a dialog button press by an action code fixed at construction: 0 closes a
 * PaymentActivity, and any other code runs a WageEntryFinishAction.
 */
package app.ui;

import android.content.DialogInterface;

import com.example.melrinex.ui.PaymentActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	 public final int action;
	 public final Object target;

	 public DialogClickListener(Object target, int action) {
	     this.action = action;
	     this.target = target;
	 }

	 @Override
	 public final void onClick(DialogInterface dialogInterface, int which) {
	     switch (this.action) {
			  case 0:
					((PaymentActivity) this.target).finish();
					return;
			  // The cast throws ClassCastException unless target is a WageEntryFinishAction.
			  default:
					WageEntryFinishAction finishAction = (WageEntryFinishAction) this.target;
					finishAction.invoke();
					return;
	     }
	 }
}
