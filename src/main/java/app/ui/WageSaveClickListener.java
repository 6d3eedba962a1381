package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.network.WageApiClient;
import com.example.melrinex.ui.WageEntryActivity;

public final class WageSaveClickListener implements View.OnClickListener {
    public final EditText amountInput;
    public final WageEntryActivity activity;
    public final Button saveButton;
    public final WageApiClient apiClient;
    public final WorkerProfileDao profileDao;
    public final boolean isEdit;

    public WageSaveClickListener(EditText amountInput, 
				WageEntryActivity activity, Button saveButton, 
				WageApiClient apiClient, WorkerProfileDao profileDao, 
				boolean isEdit) {

	  this.amountInput = amountInput;
	  this.activity = activity;
	  this.saveButton = saveButton;
	  this.apiClient = apiClient;
	  this.profileDao = profileDao;
	  this.isEdit = isEdit;
    }

	 @Override
    public final void onClick(View view) {
        int i = WageEntryActivity.defaultCode;
		  
		Editable text = this.amountInput.getText();
        String input = null;
        // The text is trimmed before parsing. A null Editable gives a null amount.
        Integer amount = (text == null || (input = text.toString()) == null || (input = h4.l_2.U(input).toString()) == null) ? null : h4.l_2.T(input);
        // Only a positive amount is submitted. Null, zero or negative amounts show the toast
        // below.
        if (amount != null && amount.intValue() > 0) {
			Button saveButton = this.saveButton;
            // Disabled before launching so repeat clicks cannot start a second save. This listener
            // never re-enables it; the button goes to WageSaveContinuation.
            saveButton.setEnabled(false);
			WageApiClient wageApiClient = this.apiClient;
			WorkerProfileDao dao = this.profileDao;
			boolean isEdit = this.isEdit;
            i4.E.p(androidx.lifecycle.I_2.a(this.activity),null, new WageSaveContinuation(
				wageApiClient, amount, this.activity, dao, isEdit, saveButton, null), 3);
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(2131755403), 0).show();
    }
}
