package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the four text views of one row and resolves them once, when the holder is created. A cast
 * throws if an id points to a view that is not a TextView.
 */
public final class ShiftViewHolder extends RecyclerView.ViewHolder {
    public final MixedListAdapter adapter;
    public final TextView label;
    public final TextView subtitle;
    public final TextView total;
    public final TextView status;

    public ShiftViewHolder(final MixedListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        final View viewById = view.findViewById(2131231273);
        Intrinsics.checkNotNullExpressionValue((Object)viewById, "findViewById(...)");
        this.label = (TextView)viewById;
        final View viewById2 = view.findViewById(2131231282);
        Intrinsics.checkNotNullExpressionValue((Object)viewById2, "findViewById(...)");
        this.subtitle = (TextView)viewById2;
        final View viewById3 = view.findViewById(2131231320);
        Intrinsics.checkNotNullExpressionValue((Object)viewById3, "findViewById(...)");
        this.total = (TextView)viewById3;
        final View viewById4 = view.findViewById(2131231284);
        Intrinsics.checkNotNullExpressionValue((Object)viewById4, "findViewById(...)");
        this.status = (TextView)viewById4;
    }
}
