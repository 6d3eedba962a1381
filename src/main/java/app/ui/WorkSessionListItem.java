/*
 * Pairs a work session with its holiday type as a value object whose equality, hash and text all
 * come from both parts.
 */
package app.ui;

import com.example.melrinex.data.HolidayType;
import com.example.melrinex.data.WorkSession;

import kotlin.jvm.internal.Intrinsics;

/**
 * 근무 세션과 공휴일 유형을 묶은 목록 항목.
 */
public final class WorkSessionListItem {
    public final WorkSession session;
    public final HolidayType holidayType;

    public WorkSessionListItem(WorkSession session, HolidayType holidayType) {
        // Only holidayType is checked for null; session is stored as given.
        Intrinsics.checkNotNullParameter(holidayType, "holidayType");
        this.session = session;
        this.holidayType = holidayType;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WorkSessionListItem)) {
            return false;
        }
        final WorkSessionListItem workSessionListItem = (WorkSessionListItem)object;
        return Intrinsics.areEqual(this.session, workSessionListItem.session) && this.holidayType == workSessionListItem.holidayType;
    }

    @Override
    public final int hashCode() {
        // Computed as the session hash times 31 plus the holiday type hash, so items that are
        // equal share a hash. A null session makes this throw, although equals accepts it.
        return this.holidayType.hashCode() + this.session.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "WorkSessionListItem(session=" + this.session + ", holidayType=" + this.holidayType + ")";
    }
}
