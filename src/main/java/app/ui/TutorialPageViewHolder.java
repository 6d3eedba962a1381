package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches the title and body views of one page. A missing id throws here, not at bind time.
 */
public final class TutorialPageViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView bodyText;

    public TutorialPageViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(2131231323);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View bodyView = view.findViewById(2131231322);
        Intrinsics.checkNotNullExpressionValue(bodyView, "findViewById(...)");
        this.bodyText = (TextView) bodyView;
    }
}
