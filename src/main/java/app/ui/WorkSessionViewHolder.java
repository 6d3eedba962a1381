/*
 * Holds the four text views of one work-session row (date, holiday badge, time range, incomplete
 * note), looked up by id once when the holder is built, so rebinding the row reuses them instead
 * of searching the layout again; the owning adapter is kept on the holder too.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.example.melrinex.R;

public final class WorkSessionViewHolder extends RecyclerView.ViewHolder {
    public final MixedListAdapter adapter;
    public final TextView dateText;
    public final TextView holidayBadge;
    public final TextView timeRangeText;
    public final TextView incompleteText;

    public WorkSessionViewHolder(final MixedListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        final View dateView = view.findViewById(R.id.tvDate);
        // Each lookup is checked for null before its cast, so a row layout lacking one of these
        // ids throws here, when the holder is created.
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.dateText = (TextView)dateView;
        final View holidayBadgeView = view.findViewById(R.id.tvHolidayBadge);
        Intrinsics.checkNotNullExpressionValue(holidayBadgeView, "findViewById(...)");
        this.holidayBadge = (TextView)holidayBadgeView;
        final View timeRangeView = view.findViewById(R.id.tvTimeRange);
        Intrinsics.checkNotNullExpressionValue(timeRangeView, "findViewById(...)");
        this.timeRangeText = (TextView)timeRangeView;
        final View incompleteView = view.findViewById(R.id.tvIncomplete);
        Intrinsics.checkNotNullExpressionValue(incompleteView, "findViewById(...)");
        this.incompleteText = (TextView)incompleteView;
    }
}
