/*
 * Keeps the tutorial's page dots and next button in step with the pager. On each page selection,
 * it marks only the matching dot as selected. It labels the button with the start text on the last
 * page and the next text elsewhere.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.melrinex.R;
import com.example.melrinex.ui.TutorialActivity;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TutorialActivity activity;
    public final TextView nextButton;

    public TutorialPageChangeCallback(TutorialActivity activity, TextView nextButton) {
        this.activity = activity;
        this.nextButton = nextButton;
    }

    @Override
    public final void onPageSelected(int position) {
		ViewGroup dotsContainer = activity.dotsContainer;
		// dotsContainer is read through the activity on every selection. If it is still unset, the
		// callback throws UninitializedPropertyAccessException.
		if (dotsContainer == null) {
			Intrinsics.throwUninitializedPropertyAccessException("dotsContainer");
			throw null;
		}
		int childCount = dotsContainer.getChildCount();
		// Only the dot at index position ends up selected. This relies on dotsContainer having one child
		// per page.
		for (int index = 0; index < childCount; index++) {
			ViewGroup dots = activity.dotsContainer;
			if (dots != null) {
				dots.getChildAt(index).setSelected(index == position);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("dotsContainer");
				throw null;
			}
		}

		// The last index is the size of the shared tutorialPages list minus one, so with 4 pages
		// only position 3 shows the start label.
		int lastPosition = CollectionsKt.getLastIndex(TutorialActivity.tutorialPages);
		String label;
		if (position == lastPosition) {
			label =activity.getString(R.string.tutorial_start);
		} else {
			label = activity.getString(R.string.tutorial_next);
		}
		this.nextButton.setText(label);
    }
}
