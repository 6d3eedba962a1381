/*
 * Holds one report row's view and its two text fields, looked up once at creation so binding does
 * not search the view tree again. It also keeps the owning adapter, which the row's click listener
 * receives.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.example.melrinex.R;

public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public final ReportAdapter adapter;
    public final TextView periodText;
    public final TextView requestedText;

    public ReportViewHolder(ReportAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Both ids must exist in item_report, or the null check here throws.
        View periodView = view.findViewById(R.id.tvReportPeriod);
        Intrinsics.checkNotNullExpressionValue(periodView, "findViewById(...)");
        this.periodText = (TextView) periodView;
        View requestedView = view.findViewById(R.id.tvReportRequested);
        Intrinsics.checkNotNullExpressionValue(requestedView, "findViewById(...)");
        this.requestedText = (TextView) requestedView;
    }
}
