package app.ui;

import K.E0_2;

import android.view.View;

/**
 * K.t_2 implementation that keeps a layout's original top and bottom padding
 * as offsets, adding the status bar inset to the top and the navigation bar
 * inset to the bottom.
 */
public final class PaddedContentInsets implements K.t_2 {
    public final int paddingTop;
    public final int paddingBottom;

    public PaddedContentInsets(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Padding is rebuilt from the original values on every call, so repeated inset dispatches do
     * not pile up. A top of 16 with a 24 status bar gives 40 each time.
     */
    @Override
    public final E0_2 b(View view, E0_2 insets) {
        b4.h.e((Object) view, "view");
        int newTop = insets.a.f(1).b + this.paddingTop;
        int newBottom = insets.a.f(2).d + this.paddingBottom;
        view.setPadding(view.getPaddingLeft(), newTop, view.getPaddingRight(), newBottom);
        return insets;
    }
}
