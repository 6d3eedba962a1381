/*
 * Handles the tutorial button. Code 0 moves the pager forward one page, or finishes the tutorial
 * when it is already on the last page. Any other code finishes it at once.
 */
package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.example.melrinex.ui.TutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialNextClickListener implements View.OnClickListener {
    public final int action;
    public final TutorialActivity activity;

    public TutorialNextClickListener(TutorialActivity activity, int action) {
	  this.action = action;
	  this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	  switch (this.action) {
		case 0:
			ViewPager2 viewPager2 = activity.viewPager;
			if (viewPager2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("viewPager");
				throw null;
			}
			// With 3 pages, a click at index 2 gives nextItem 3, which is not below 3, so
			// completeTutorial runs instead of paging.
			int nextItem = viewPager2.getCurrentItem() + 1;
			if (nextItem < TutorialActivity.tutorialPages.size()) {
				ViewPager2 pager = activity.viewPager;
				if (pager != null) {
					pager.setCurrentItem(nextItem);
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("viewPager");
					throw null;
				}
			} else {
				activity.completeTutorial();
				return;
			}

		 default: {
			 activity.completeTutorial();
		}
	  }
    }
}
