/*
 * Supplies one item_tutorial_page view per TutorialPage in the given list, setting its title and
 * body from the page's string resource ids.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.example.melrinex.R;

public final class TutorialPageAdapter extends RecyclerView.Adapter {
    public final List pages;

    /**
     * The list is stored as given, so its size and order at bind time decide which pages show.
     */
    public TutorialPageAdapter(List pages) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        this.pages = pages;
    }

    @Override
    public final int getItemCount() {
        return this.pages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TutorialPageViewHolder tutorialPageViewHolder = (TutorialPageViewHolder) holder;
        TutorialPage tutorialPage = (TutorialPage) this.pages.get(position);
        Intrinsics.checkNotNullParameter(tutorialPage, "page");
        // setText with an int looks up a string resource. titleRes and bodyRes must name string
        // resources, or the lookup throws Resources.NotFoundException.
        tutorialPageViewHolder.titleText.setText(tutorialPage.titleRes);
        tutorialPageViewHolder.bodyText.setText(tutorialPage.bodyRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tutorial_page, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new TutorialPageViewHolder(view);
    }
}
