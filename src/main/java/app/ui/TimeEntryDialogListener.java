/*
 * Runs when OK is pressed in the start time dialog. It reads the typed hour and minute and caps
 * them, then stores them on the activity as HH:mm text along with the early-start flag. It also
 * shows the chosen time in the status line.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.melrinex.R;
import com.example.melrinex.ui.CheckConfirmActivity;

import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class TimeEntryDialogListener implements DialogInterface.OnClickListener {
    public final EditText hourField;
    public final EditText minuteField;
    public final CheckConfirmActivity activity;
    public final CheckBox earlyStartBox;

    public TimeEntryDialogListener(EditText hourField, EditText minuteField, CheckConfirmActivity activity, CheckBox earlyStartBox) {
        this.hourField = hourField;
        this.minuteField = minuteField;
        this.activity = activity;
        this.earlyStartBox = earlyStartBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Integer hourInput = StringsKt.toIntOrNull(hourField.getText().toString());
        // Text that is empty or not an integer counts as 0, and values above 23 become 23: "27"
        // gives 23, "ab" gives 0.
        int hour = RangesKt.coerceAtMost(hourInput != null ? hourInput.intValue() : 0, 23);
        Integer minuteInput = StringsKt.toIntOrNull(minuteField.getText().toString());
        int minuteValue = minuteInput != null ? minuteInput.intValue() : 0;
        // Minutes are capped at 59 the same way: "75" gives 59.
        int minute = RangesKt.coerceAtMost(minuteValue, 59);
        // Zero-padded with ASCII digits: hour 7 and minute 5 give "07:05", the form that case 1 of
        // CheckConfirmClickListener parses back.
        String formatted = String.format(Locale.US, "%02d:%02d", hour, minute);
        activity.contractualStartTime = formatted;
        activity.isCompanyInstructedEarlyStart = earlyStartBox.isChecked();
        String startTime = activity.contractualStartTime;
        if (startTime == null) {
            return;
        }
        // The status line shows the stored text, not the raw input.
        activity.tvStatus.setText(activity.getString(R.string.check_confirm_selected_start, startTime));
    }
}
