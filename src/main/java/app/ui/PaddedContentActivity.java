package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * Base activity that applies {@link PaddedContentInsets} to the root view of
 * each layout set as content.
 */
public abstract class PaddedContentActivity extends AppCompatActivity {
    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The inflated layout root is the first child of android.R.id.content
        final View content = ((ViewGroup)this.findViewById(16908290)).getChildAt(0);
        // A layout with no root child gets no inset handling.
        if (content == null) {
            return;
        }
        final int top = content.getPaddingTop();
        final int bottom = content.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(content, new PaddedContentInsets(top, bottom));
    }
}
