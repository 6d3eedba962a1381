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
        View findViewById = view.findViewById(2131231323);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231322);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.bodyText = (TextView) findViewById2;
    }
}
