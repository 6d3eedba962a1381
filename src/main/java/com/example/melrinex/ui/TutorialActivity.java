/*
 * Runs the onboarding tutorial: a ViewPager2 shows seven fixed pages, and a row of dot indicators
 * is built with one dot per page. Page changes are reported to TutorialPageChangeCallback together
 * with the next button, and both the next and skip buttons use TutorialNextClickListener.
 * completeTutorial records in shared preferences that the tutorial was seen, then replaces this
 * screen with the phone number input screen.
 */
package com.example.melrinex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.melrinex.R;

import app.ui.PaddedContentActivity;
import app.ui.TutorialNextClickListener;
import app.ui.TutorialPage;
import app.ui.TutorialPageAdapter;
import app.ui.TutorialPageChangeCallback;

import java.util.List;

import kotlin.collections.CollectionsKt;

// 튜토리얼 화면을 담당하는 Activity입니다.
public final class TutorialActivity extends PaddedContentActivity {
    /**
     * Assigned in onCreate, so it is null until then.
     */
    public ViewPager2 viewPager;

    public ViewGroup dotsContainer;

    /**
     * Built once in the static initializer. Each entry pairs a title string resource with a page
     * text resource. The list's size sets how many indicator dots onCreate creates.
     */
    public static final List tutorialPages;

    static {
        TutorialPage page1 = new TutorialPage(
                R.string.tutorial_title_1,
                R.string.tutorial_page_1_pr);
        TutorialPage page2 = new TutorialPage(
                R.string.tutorial_title_2,
                R.string.tutorial_page_2_pr);
        TutorialPage page3 = new TutorialPage(
                R.string.tutorial_title_3,
                R.string.tutorial_page_3_pr);
        TutorialPage page4 = new TutorialPage(
                R.string.tutorial_title_4,
                R.string.tutorial_page_4_pr);
        TutorialPage page5 = new TutorialPage(
                R.string.tutorial_title_5,
                R.string.tutorial_page_5_pr);
        TutorialPage page6 = new TutorialPage(
                R.string.tutorial_title_6,
                R.string.tutorial_page_6_pr);
        TutorialPage page7 = new TutorialPage(
                R.string.tutorial_title_7,
                R.string.tutorial_page_7_pr);

        // Wraps the seven pages in a read-only list in this order, and the adapter receives that
        // order as given.
        tutorialPages = CollectionsKt.listOf(new TutorialPage[]{page1, page2, page3, page4, page5, page6, page7});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_tutorial);

        this.viewPager = (ViewPager2) findViewById(R.id.vp_tutorial);
        this.dotsContainer = (ViewGroup) findViewById(R.id.ll_tutorial_dots);
        final TextView btnNext = (TextView) findViewById(R.id.tv_tutorial_next);
        TextView btnSkip = (TextView) findViewById(R.id.tv_tutorial_skip);

        TutorialPageAdapter adapter = new TutorialPageAdapter(tutorialPages);
        viewPager.setAdapter(adapter);

        int totalPages = tutorialPages.size();
        // Clears any views already in the container so the dot count matches the page count
        // exactly, for example seven pages giving seven dots.
        dotsContainer.removeAllViews();
        for (int i = 0; i < totalPages; i++) {
            // Passing false returns the dot itself rather than the container, so it can be marked
            // selected and added exactly once below.
            View dot = LayoutInflater.from(this).inflate(R.layout.item_tutorial_dot, dotsContainer, false);
            // Only the first dot starts selected, matching the pager's initial page 0.
            dot.setSelected(i == 0);
            dotsContainer.addView(dot);
        }

        // Registered after the adapter is set, and given the activity and the next button.
        viewPager.registerOnPageChangeCallback(new TutorialPageChangeCallback(this, btnNext));

        // The same listener class serves both buttons, and the second argument tells them apart: 0
        // for next, 1 for skip.
        btnNext.setOnClickListener(new TutorialNextClickListener(this, 0));
        btnSkip.setOnClickListener(new TutorialNextClickListener(this, 1));
    }

    // 튜토리얼 완료를 저장한 뒤 전화번호 입력 화면으로 이동합니다.
    public final void completeTutorial() {
        // apply() writes the flag asynchronously, so the screen change below does not wait for the
        // disk write.
        getSharedPreferences("tutorial_onboarding_prefs", MODE_PRIVATE).edit().putBoolean("tutorial_seen", true).apply();
        Intent intent = new Intent(this, PhoneInputActivity.class);
        startActivity(intent);
        // Finishing removes the tutorial from the back stack, so Back from the phone input screen
        // does not return here.
        finish();
    }
}
