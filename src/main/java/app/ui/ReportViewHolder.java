package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up both TextViews once per inflated row, so binding does no searching. The adapter is kept
 * for the row's click listener.
 */
public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public final ReportAdapter adapter;
    public final TextView dateText;
    public final TextView hoursText;

    public ReportViewHolder(ReportAdapter reportAdapter, View view) {
        super(view);
        this.adapter = reportAdapter;
        View findViewById = view.findViewById(2131231312);
        // Throws here if the inflated layout lacks this id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dateText = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231313);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.hoursText = (TextView) findViewById2;
    }
}
