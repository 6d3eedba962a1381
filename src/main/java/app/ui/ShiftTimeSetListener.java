/*
 * Writes a time chosen in the shift time picker back to the shift row and its label as zero-padded
 * HH:MM.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

public final class ShiftTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ShiftRow shiftRow;
    public final TextView timeView;

    public ShiftTimeSetListener(ShiftRow shiftRow, TextView timeView) {
        this.shiftRow = shiftRow;
        this.timeView = timeView;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits; hour 7 and minute 5 give 07:05.
        final String formatted = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        shiftRow.startTime = formatted;
        this.timeView.setText(formatted);
    }
}
