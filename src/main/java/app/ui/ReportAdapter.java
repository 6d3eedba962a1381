/*
 * Shows report summaries in a RecyclerView, one item_report row per entry in the reports list.
 * Each row gets a period line built from the localized start and end dates, and a requested line
 * built from the date part of the request timestamp. Each row's click listener is a
 * DispatchingClickListener built with code 2, this adapter and the row's summary. Callers fill the
 * public list directly, so they must also notify the adapter of the change before rows appear.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.melrinex.R;
import com.example.melrinex.data.TaggedInvokeFunction;
import com.example.melrinex.data.WorkSessionUtils;
import com.example.melrinex.network.ReportSummary;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rows come from reports. The list starts empty, so getItemCount() gives zero rows until it is filled.
 */
public final class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for row taps, but onBindViewHolder passes the adapter itself to each row's listener,
     * not this field.
     */
    public final TaggedInvokeFunction onReportClick;
    public final ArrayList reports = new ArrayList();

    public ReportAdapter(TaggedInvokeFunction onReportClick) {
        this.onReportClick = onReportClick;
    }

    @Override
    public final int getItemCount() {
        return this.reports.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        // position must lie within reports. The list is untyped, so an element that is not a
        // ReportSummary fails this cast.
        ReportSummary reportSummary = (ReportSummary) this.reports.get(position);
        Intrinsics.checkNotNullParameter(reportSummary, "report");
        View view = reportViewHolder.itemView;
        Context context = view.getContext();
        TextView periodText = reportViewHolder.periodText;
        String periodStart = reportSummary.getPeriodStart();
        periodText.setText(context.getString(R.string.report_period, WorkSessionUtils.formatLocalizedDate(periodStart), WorkSessionUtils.formatLocalizedDate(reportSummary.getPeriodEnd())));
        TextView requestedText = reportViewHolder.requestedText;
        // Keeps the first ten characters, so a timestamp shaped yyyy-MM-ddTHH:mm yields its
        // yyyy-MM-dd part. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String requestedDate = reportSummary.getRequestedAt().substring(0, 10);
        Intrinsics.checkNotNullExpressionValue(requestedDate, "substring(...)");
        requestedText.setText(context.getString(R.string.report_requested, WorkSessionUtils.formatLocalizedDate(requestedDate)));
        // A new listener replaces the old one on every bind, so a recycled row always carries its
        // current summary.
        view.setOnClickListener(new DispatchingClickListener(2,  reportViewHolder.adapter, reportSummary));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that item_report's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new ReportViewHolder(this, view);
    }
}
