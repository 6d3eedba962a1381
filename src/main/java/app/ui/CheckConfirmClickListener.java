/*
 * Handles four tap targets of the check confirmation screen, and kind picks which: 0 asks for a
 * fresh location, 1 opens a dialog for the contractual start time and the early-start flag, 2
 * passes the recorded check to the map snapshot screen, and any other value cancels the screen. It
 * keeps no state of its own and reads and writes the activity's fields directly. A location
 * request reports to SessionOrLocationCallback on success and to ConfirmResultListener on failure.
 * The dialog's OK button hands the entered values to TimeEntryDialogListener, which writes them
 * back to the activity.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.melrinex.R;
import com.example.melrinex.map.MapSnapshotActivity;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.text.StringsKt;
import location.LocationClient;

/**
 * One instance is made per button; kind is fixed at construction and selects the branch taken in
 * onClick.
 */
public final class CheckConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final CheckConfirmActivity activity;

    public CheckConfirmClickListener(CheckConfirmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Declared up front but used only as the counter of the button styling loop in case 1.
        int buttonIndex = 0;
        switch (kind) {
            case 0:
                // Taps are ignored while a location refresh is already running.
                if (!activity.isRefreshingLocation) {
                    // The flag is set and the button dimmed to half opacity before the permission
                    // check, so both paths start marked as running; the denied path then calls
                    // ConfirmResultListener.endRefresh.
                    activity.isRefreshingLocation = true;
                    activity.btnRefreshLocation.setEnabled(false);
                    activity.btnRefreshLocation.setAlpha(0.5F);
                    // Any result other than PERMISSION_GRANTED shows a short toast and makes
                    // no location request.
                    // The button can then be tapped again. Fine or coarse permission is enough, as
                    // on the main screen.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(activity, activity.getString(R.string.location_permission_missing), Toast.LENGTH_SHORT).show();
                        ConfirmResultListener.endRefresh(activity);
                    } else {
                        // A new token source is made for each request and only its token is passed
                        // on; the source is not kept, so this listener never cancels the request.
                        CancellationTokenSource source = new CancellationTokenSource();
                        LocationClient client = activity.locationClient;
                        Task locationTask = client.getCurrentLocation(100, source.getToken());
                        // Kind 1 selects the location branch of SessionOrLocationCallback, the
                        // same class the work session list takes as its row click callback.
                        SessionOrLocationCallback onLocation = new SessionOrLocationCallback(activity, 1);
                        locationTask.addOnSuccessListener(onLocation)
                                .addOnFailureListener(new ConfirmResultListener(activity));
                    }
                }
                return;
            case 1: {
                Integer zero = 0;
                String startTime = activity.contractualStartTime;
                Pair pair;
                parse: {
                    if (startTime != null) {
                        // Parts that don't parse as integers are dropped before the count check:
                        // "08:30" gives [8, 30] and is used, "8:xx" gives [8] and falls back,
                        // "1:2:3" gives three values and falls back, while "08:xx:30" still gives
                        // [8, 30].
                        Iterable parts = StringsKt.split(startTime, new String[]{":"}, false, 0);
                        ArrayList numbers = new ArrayList<>();
                        for (String part : (Iterable<String>) parts) {
                            Integer value = StringsKt.toIntOrNull(part);
                            if (value != null) {
                                numbers.add(value);
                            }
                        }
                        if (numbers.size() != 2) {
                            numbers = null;
                        }
                        if (numbers != null) {
                            Object hourValue = numbers.get(0);
                            Object minuteValue = numbers.get(1);
                            pair = new Pair(hourValue, minuteValue);
                            break parse;
                        }
                    }
                    // Falls back to 00:00 when the stored time can't be parsed.
                    pair = new Pair(zero, zero);
                }
                // These values only prefill the fields; the limits are applied when OK is pressed,
                // in TimeEntryDialogListener.
                int hour = ((Number) pair.getFirst()).intValue();
                int minute = ((Number) pair.getSecond()).intValue();
                float density = activity.getResources().getDisplayMetrics().density;
                // Sizes are given in dp and turned into pixels with the screen density: at density
                // 2.0 each time field is 112 px wide, the separator padding is 16 px and the
                // content padding 40 px.
                int fieldWidth = (int) (56 * density);
                EditText hourField = CheckConfirmActivity.createTimeEditText(activity, fieldWidth, hour);
                EditText minuteField = CheckConfirmActivity.createTimeEditText(activity, fieldWidth, minute);
                TextView separator = new TextView(activity);
                separator.setText(":");
                separator.setTextSize(20.0F);
                int separatorPadding = (int) (8 * density);
                separator.setPadding(separatorPadding, 0, separatorPadding, 0);
                LinearLayout timeRow = new LinearLayout(activity);
                timeRow.setOrientation(LinearLayout.HORIZONTAL);
                timeRow.setGravity(Gravity.CENTER);
                timeRow.addView(hourField);
                timeRow.addView(separator);
                timeRow.addView(minuteField);
                CheckBox earlyStartBox = new CheckBox(activity);
                earlyStartBox.setText(activity.getString(R.string.check_confirm_early_start));
                // The checkbox starts from the activity's current flag; the flag itself changes
                // only when OK is pressed.
                earlyStartBox.setChecked(activity.isCompanyInstructedEarlyStart);
                earlyStartBox.setPadding(0, (int) (16 * density), 0, 0);
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER);
                int contentPadding = (int) (20 * density);
                content.setPadding(contentPadding, contentPadding, contentPadding, 0);
                content.addView(timeRow);
                content.addView(earlyStartBox);
                // Cancel has no listener, so dismissing the dialog leaves the start time and the
                // early-start flag as they were.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.check_confirm_time_dialog_title)).setView(content)
                        .setPositiveButton(android.R.string.ok, new TimeEntryDialogListener(hourField, minuteField, activity, earlyStartBox))
                        .setNegativeButton(android.R.string.cancel, null).show();
                // Yellow buttons in night mode, near-black otherwise.
                int buttonColor = Color.parseColor((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                        ? "#FFD600" : "#1A1A1A");
                // Styling runs after show()
                // because getButton returns null until the dialog is shown.
                int[] buttonIds = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
                for (; buttonIndex < 2; buttonIndex++) {
                    TextView button = dialog.getButton(buttonIds[buttonIndex]);
                    // The null check skips any button the dialog did not create.
                    if (button != null) {
                        button.setTextColor(buttonColor);
                        // The button's current typeface is kept.
                        button.setTypeface(button.getTypeface(), Typeface.BOLD);
                    }
                }
                return;
            }
            case 2: {
                // Both buttons are disabled before the launch so neither can be tapped again while
                // the snapshot screen starts; this listener does not enable them again.
                activity.btnConfirm.setEnabled(false);
                activity.btnCancel.setEnabled(false);
                Intent intent = new Intent(activity, MapSnapshotActivity.class);
                // The check type, time, coordinates, start time and early-start flag travel as
                // extras, so the receiving screen has to read them under these same key strings.
                intent.putExtra("extra_type", activity.checkType);
                intent.putExtra("extra_timestamp", activity.timestampMillis);
                intent.putExtra("extra_latitude", activity.latitude);
                intent.putExtra("extra_longitude", activity.longitude);
                intent.putExtra("extra_contractual_start_time", activity.contractualStartTime);
                intent.putExtra("extra_is_company_instructed_early_start", activity.isCompanyInstructedEarlyStart);
                // Started through the activity's mapSnapshotLauncher rather than startActivity.
                activity.mapSnapshotLauncher.launch(intent);
                return;
            }
            default:
                // Any kind other than 0, 1 or 2 cancels: the caller gets RESULT_CANCELED with no
                // data.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
        }
    }
}
