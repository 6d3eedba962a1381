/*
 * Receives the time chosen in the contract start picker, stores it on the activity as zero-padded
 * HH:mm text and asks the activity to refresh its shown value.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.example.melrinex.ui.ContractStartTimeSettingsActivity;

import java.util.Locale;

public final class ContractStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ContractStartTimeSettingsActivity activity;

    public ContractStartTimeSetListener(ContractStartTimeSettingsActivity contractStartTimeSettingsActivity) {
        this.activity = contractStartTimeSettingsActivity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits; 9 and 5 become "09:05", the form the click listener parses
        // back.
        String formatted = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        activity.contractStartText = formatted;
        activity.refreshCurrentValue();
    }
}
