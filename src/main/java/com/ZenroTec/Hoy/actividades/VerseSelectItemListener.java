/*
 * Ends the chapters-button path. A verse tap hides the grid and rebuilds the pager with the chosen
 * chapter and verse indexes, then selects the chapter and scrolls the tabs to it. Unlike
 * VerseGridItemListener it writes nothing to the preferences, so the verse index is not stored and
 * the chapter is recorded only if the pager's page-change listener fires.
 */
package com.ZenroTec.Hoy.actividades;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.list.ChapterPagerAdapter;

class VerseSelectItemListener implements AdapterView.OnItemClickListener {
    /**
     * The activity and colors are reached through this listener's toggleListener, the
     * ChapterToggleClickListener that began the chain.
     */
    final ChapterSelectItemListener chapterListener;
    final int chapterIndex;

    VerseSelectItemListener(ChapterSelectItemListener listener, int chapterIndex) {
        this.chapterListener = listener;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        chapterListener.toggleListener.activity.verseGrid.setVisibility(View.GONE);
        chapterListener.toggleListener.activity.titleText.setVisibility(View.GONE);
        chapterListener.toggleListener.activity.audioIdleLayout.setVisibility(View.VISIBLE);
        // The chapter index from the earlier tap and this tap's position are passed as the
        // adapter's last two arguments; e.g. chapter index 1 and verse position 3.
        chapterListener.toggleListener.activity.chapterAdapter = new ChapterPagerAdapter(chapterListener.toggleListener.activity.getSupportFragmentManager(), chapterListener.toggleListener.activity.bookId, chapterListener.toggleListener.activity.chapterCount
                ,chapterListener.toggleListener.activity.verseNumber , Color.parseColor(chapterListener.toggleListener.colors[chapterListener.toggleListener.activity.dividerId]), chapterIndex, position);
        chapterListener.toggleListener.activity.viewPager.setAdapter(chapterListener.toggleListener.activity.chapterAdapter);
        chapterListener.toggleListener.activity.tabLayout.setupWithViewPager(chapterListener.toggleListener.activity.viewPager);
        chapterListener.toggleListener.activity.viewPager.setVisibility(View.VISIBLE);
        chapterListener.toggleListener.activity.tabLayout.setVisibility(View.VISIBLE);
        // Selecting the page and scrolling the tab strip to the same index keeps the two in step.
        chapterListener.toggleListener.activity.viewPager.setCurrentItem(chapterIndex);
        chapterListener.toggleListener.activity.tabLayout.getTabAt(chapterIndex);
        chapterListener.toggleListener.activity.tabLayout.setScrollPosition(chapterIndex,0, true);
        Log.d("ActividadLibroBiblia", ""+ position+chapterIndex +"2");
    }
}
