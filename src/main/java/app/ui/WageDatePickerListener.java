/*
 * Applies a date picked in a dialog to the wage entry screen by storing it on the activity and
 * showing it, ISO-formatted, in the date view.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.melrinex.ui.WageEntryActivity;

import java.time.LocalDate;

public final class WageDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final WageEntryActivity activity;
    public final TextView dateView;

    public WageDatePickerListener(WageEntryActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker counts months from 0 and LocalDate counts from 1, so a picked month value of
        // 0 becomes month 1.
        LocalDate localDate = LocalDate.of(year, month + 1, dayOfMonth);
        activity.selectedDate = localDate;
        this.dateView.setText(WageEntryActivity.formatIsoDate(localDate));
    }
}
