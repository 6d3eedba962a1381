package app.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.melrinex.ui.TutorialActivity;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the dot row and the button label in step with the selected page.
 */
public final class TutorialPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TutorialActivity activity;
    public final TextView nextButton;

    public TutorialPageChangeCallback(TutorialActivity tutorialActivity, TextView textView) {
        this.activity = tutorialActivity;
        this.nextButton = textView;
    }

    @Override
    public final void onPageSelected(int i) {
		TutorialActivity tutorialActivity = this.activity;
		ViewGroup viewGroup = tutorialActivity.dotsContainer;
		if (viewGroup == null) {
			Intrinsics.throwUninitializedPropertyAccessException("dotsContainer");
			throw null;
		}
		int childCount = viewGroup.getChildCount();
		// Only the dot at index i ends up selected. This relies on dotsContainer having one child
		// per page.
		for (int index = 0; index < childCount; index++) {
			ViewGroup viewGroup2 = tutorialActivity.dotsContainer;
			if (viewGroup2 != null) {
				viewGroup2.getChildAt(index).setSelected(index == i);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("dotsContainer");
				throw null;
			}
		}

		int lastPosition = CollectionsKt.getLastIndex(TutorialActivity.tutorialPages);
		String sequence;
		// The page equal to lastPosition gets a different button label from all earlier pages.
		if (i == lastPosition) {
			sequence =tutorialActivity.getString(2131755383);
		} else {
			sequence = tutorialActivity.getString(2131755381);
		}
		this.nextButton.setText(sequence);
    }
}
