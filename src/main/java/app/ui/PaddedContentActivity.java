package app.ui;

import android.view.View;
import android.view.ViewGroup;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import java.util.WeakHashMap;
*/

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * Base activity that applies {@link PaddedContentInsets} to the root view of
 * each layout set as content.
 */
public abstract class PaddedContentActivity extends AppCompatActivity {
    /* Library internals as decompiled; the real library now does this. Kept, not built.
    public PaddedContentActivity() {
        ((j0.d) e.d_2).e("androidx:appcompat", new androidx.fragment.app.o_2(this, 1));
        h(new androidx.fragment.app.p_2(this, 1));
    }
    */

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The inflated layout root is the first child of android.R.id.content
        final View content = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        // A layout with no root child gets no inset handling.
        if (content == null) {
            return;
        }
        final int top = content.getPaddingTop();
        final int bottom = content.getPaddingBottom();
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        WeakHashMap viewMap = K.V_2.a;
        K.J_2.u(content, (K.t_2)new PaddedContentInsets(top, bottom));
        */
        ViewCompat.setOnApplyWindowInsetsListener(content, new PaddedContentInsets(top, bottom));
    }
}
