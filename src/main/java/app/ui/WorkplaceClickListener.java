/*
 * Handles the two buttons of the workplace settings screen. Kind 0 appends a shift row with a
 * numbered default name and a 09:00 start. Any other kind reads the checked workplace type, turns
 * named shift rows into Shift objects, and launches a SuspendTaskLambda in the activity's
 * lifecycle scope. The activity finishes when that job completes.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.melrinex.R;
import com.example.melrinex.data.Shift;
import com.example.melrinex.ui.WorkplaceSettingsActivity;

import java.util.ArrayList;

import app.melrinex.tasks.SuspendTaskLambda;
import model.WorkplaceType;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WorkplaceClickListener implements View.OnClickListener {
    // 0: add a shift row, otherwise: save workplace settings
    public final int kind;
    /**
     * The screen whose row list, type group and lifecycle scope both branches use.
     */
    public final WorkplaceSettingsActivity activity;

    public WorkplaceClickListener(WorkplaceSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View target) {
        switch (this.kind) {
            case 0: {
                final Object[] args = new Object[1];
                // The number is one more than the current row count, so with two rows the new one
                // is 3. After a removal, numbers can repeat.
                args[0] = activity.shiftRows.size() + 1;
                final String rowName = activity.getString(R.string.shift_row_default_name, args);
                Intrinsics.checkNotNullExpressionValue(rowName, "getString(...)");
                activity.addShiftRow(rowName, "09:00");
                return;
            }
            default: {
                final RadioGroup rgWorkplaceType = activity.typeGroup;
                if (rgWorkplaceType == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rgWorkplaceType");
                    throw null;
                }
                // With nothing checked the id is -1, which maps to null and stops at the toast
                // before any save.
                final int checkedId = rgWorkplaceType.getCheckedRadioButtonId();
                final WorkplaceType type;
                if (checkedId == R.id.rb_fivedays) {
                    type = WorkplaceType.GENERAL;
                }
                else if (checkedId == R.id.rb_shift) {
                    type = WorkplaceType.UNDER_FIVE;
                }
                else if (checkedId == R.id.rb_freelancer) {
                    type = WorkplaceType.AGRICULTURE;
                }
                else {
                    type = null;
                }
                if (type == null) {
                    Toast.makeText(activity, "사업장 유형을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The saved positions follow the order of rows in the activity's list.
                final ArrayList shiftRows = activity.shiftRows;
                final ArrayList shiftList = new ArrayList();
                int index = 0;
                final int size = shiftRows.size();
                for (int i = 0; i < size; i++) {
                    final ShiftRow shiftRow = (ShiftRow) shiftRows.get(i);
                    final int next = index + 1;
                    // Guards the running index against int overflow; it turns negative only past
                    // Integer.MAX_VALUE rows.
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    final Editable text = shiftRow.nameEdit.getText();
                    String name;
                    // A null Editable counts as an empty name, so that row is skipped.
                    if (text != null) {
                        name = StringsKt.trim(text.toString()).toString();
                    }
                    else {
                        name = null;
                    }
                    if (name == null) {
                        name = "";
                    }
                    // Rows without a name are not saved; the index still counts them
                    Shift shift = null;
                    if (name.length() != 0) {
                        // The last argument is the row's position among all rows. For rows named
                        // A, blank and C, the saved positions are 0 and 2.
                        shift = new Shift(0L, name, shiftRow.startTime, index);
                    }
                    if (shift != null) {
                        shiftList.add(shift);
                    }
                    index = next;
                }
                // The save still runs with an empty list when every row is unnamed.
                // The screen closes once it is done.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(activity, type, shiftList, null, 6))
                        .invokeOnCompletion(cause -> { activity.finish(); return Unit.INSTANCE; });
                return;
            }
        }
    }
}
