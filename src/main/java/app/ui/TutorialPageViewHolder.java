/*
 * Holds one tutorial page view, with its title and body text fields found once at creation for
 * TutorialPageAdapter to fill on bind.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.example.melrinex.R;

public final class TutorialPageViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView bodyText;

    public TutorialPageViewHolder(View view) {
        super(view);
        // Both ids must exist in item_tutorial_page, or the null checks throw.
        View titleView = view.findViewById(R.id.tvTutorialTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View bodyView = view.findViewById(R.id.tvTutorialBody);
        Intrinsics.checkNotNullExpressionValue(bodyView, "findViewById(...)");
        this.bodyText = (TextView) bodyView;
    }
}
