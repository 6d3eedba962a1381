package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Insets listener that keeps a layout's original top and bottom padding
 * as offsets, adding the status bar inset to the top and the navigation bar
 * inset to the bottom.
 */
public final class PaddedContentInsets implements OnApplyWindowInsetsListener {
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
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        int newTop = insets.a.f(1).b + this.paddingTop;
        int newBottom = insets.a.f(2).d + this.paddingBottom;
        */
        int newTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + this.paddingTop;
        int newBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + this.paddingBottom;
        view.setPadding(view.getPaddingLeft(), newTop, view.getPaddingRight(), newBottom);
        return insets;
    }
}
