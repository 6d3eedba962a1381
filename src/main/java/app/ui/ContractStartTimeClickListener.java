/*
 * Handles three buttons of the contract start time settings screen, chosen by kind: 0 opens a
 * 24-hour time picker prefilled from the stored start time, 1 clears the stored time, and any
 * other value starts a background coroutine. The picked time comes back through
 * ContractStartTimeSetListener. Both the picker and the clear path change
 * activity.contractStartText and then call refreshCurrentValue.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import app.melrinex.tasks.WorkerTaskLambda;
import com.example.melrinex.ui.ContractStartTimeSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContractStartTimeClickListener implements View.OnClickListener {
    public final int kind;
    public final ContractStartTimeSettingsActivity activity;

    public ContractStartTimeClickListener(ContractStartTimeSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the stored time yields exactly two integers.
        List list = null;
        switch (kind) {
            case 0: {
                String startTime = activity.contractStartText;
                Pair pair;
                parse: {
                    if (startTime != null) {
                        // Parsing follows the check confirmation dialog: parts that aren't
                        // integers are dropped before counting, so "9:00" gives (9, 0) while "9"
                        // or "9:00:00" fall back.
                        Iterable parts = StringsKt.split(startTime, new String[]{":"}, false, 0);
                        ArrayList values = new ArrayList<>();
                        for (String part : (Iterable<String>) parts) {
                            Integer value = StringsKt.toIntOrNull(part);
                            if (value != null) {
                                values.add(value);
                            }
                        }
                        if (values.size() == 2) {
                            list = values;
                        }
                        if (list != null) {
                            Object hourValue = list.get(0);
                            Object minuteValue = list.get(1);
                            pair = new Pair(hourValue, minuteValue);
                            break parse;
                        }
                    }
                    // Falls back to 09:00 when no valid start time is stored.
                    Integer defaultHour = 9;
                    Integer defaultMinute = 0;
                    pair = new Pair(defaultHour, defaultMinute);
                }
                int hour = ((Number) pair.getFirst()).intValue();
                int minute = ((Number) pair.getSecond()).intValue();
                // The last argument turns on 24-hour mode, matching the HH:mm text this screen
                // stores.
                new TimePickerDialog(activity, new ContractStartTimeSetListener(activity), hour, minute, true).show();
                return;
            }
            case 1:
                // Null is the cleared state; opening the picker afterwards falls back to 09:00.
                activity.contractStartText = null;
                activity.refreshCurrentValue();
                return;
            default:
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkerTaskLambda(activity, null, 2));
                return;
        }
    }
}
