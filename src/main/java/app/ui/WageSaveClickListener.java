/*
 * Validates the wage typed into the amount field. If the wage is a positive whole number, it
 * disables the save button and launches a WageSaveContinuation on the activity's lifecycle scope
 * with the API client, the profile DAO and the setup flag. Otherwise it shows an invalid-input
 * toast and leaves the button as it was.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.melrinex.R;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.network.WageApiClient;
import com.example.melrinex.ui.WageEntryActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WageSaveClickListener implements View.OnClickListener {
    public final EditText amountInput;
    public final WageEntryActivity activity;
    public final Button saveButton;
    public final WageApiClient apiClient;
    public final WorkerProfileDao profileDao;
    public final boolean isInitialSetup;

    public WageSaveClickListener(EditText amountInput, 
				WageEntryActivity activity, Button saveButton, 
				WageApiClient apiClient, WorkerProfileDao profileDao, 
				boolean isInitialSetup) {

	  this.amountInput = amountInput;
	  this.activity = activity;
	  this.saveButton = saveButton;
	  this.apiClient = apiClient;
	  this.profileDao = profileDao;
	  this.isInitialSetup = isInitialSetup;
    }

	 @Override
    public final void onClick(View view) {
		  
		Editable text = this.amountInput.getText();
        String input = null;
        // Trims the text and parses it as an Int, giving null for empty text, letters, decimals or
        // values beyond Int range. For example, " 1200 " becomes 1200, while "12.5" is rejected.
        Integer amount = (text == null || (input = text.toString()) == null || (input = StringsKt.trim(input).toString()) == null) ? null : StringsKt.toIntOrNull(input);
        if (amount != null && amount.intValue() > 0) {
            // Disabling the button before the launch stops a second tap from starting another
            // save. The button is passed to the coroutine, and nothing here enables it again.
            saveButton.setEnabled(false);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WageSaveContinuation(
				apiClient, amount, this.activity, profileDao, isInitialSetup, saveButton, null));
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.wage_input_invalid), Toast.LENGTH_SHORT).show();
    }
}
