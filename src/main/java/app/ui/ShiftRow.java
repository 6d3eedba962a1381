package app.ui;

import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 근무 유형 한 줄의 이름 입력란과 시작 시간을 보관한다.
 *
 * @param startTime HH:MM 형식의 시작 시간.
 */
public final class ShiftRow {
    public final EditText nameEdit;
    /**
     * Reassigned by ShiftTimeSetListener and read when the row is saved or its picker opens.
     */
    public String startTime;

    public ShiftRow(EditText nameEdit, TextView timeText, String startTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        this.nameEdit = nameEdit;
        this.startTime = startTime;
    }
}
