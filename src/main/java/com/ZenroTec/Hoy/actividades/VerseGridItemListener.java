/*
 * Ends the grid-mode path. A verse tap saves the chapter index, the verse index and the "num"
 * extra to the "lastread" preferences, hides the grid and rebuilds the pager with those two
 * indexes, then selects the chapter and scrolls the tabs to it. ActividadLibroBiblia.onCreate
 * reads the saved values to reopen the same chapter next time.
 */
package com.ZenroTec.Hoy.actividades;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.list.ChapterPagerAdapter;

class VerseGridItemListener implements AdapterView.OnItemClickListener {
    final ChapterGridItemListener gridListener;
    final int chapterIndex;

    VerseGridItemListener(ChapterGridItemListener listener, int chapterIndex) {
        this.gridListener = listener;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // Both indexes are 0-based: verse 4 of chapter 2 stores position 1 and posi 3.
        gridListener.activity.prefsEditor.putInt("position", chapterIndex);
        gridListener.activity.prefsEditor.putInt("posi", position);
        gridListener.activity.prefsEditor.putInt("num", gridListener.activity.getIntent().getIntExtra("num", -1));
        gridListener.activity.prefsEditor.apply();
        gridListener.activity.verseGrid.setVisibility(View.GONE);
        gridListener.activity.titleText.setVisibility(View.GONE);
        gridListener.activity.audioIdleLayout.setVisibility(View.VISIBLE);
        gridListener.activity.chapterAdapter = new ChapterPagerAdapter(gridListener.activity.getSupportFragmentManager(), gridListener.activity.bookId, gridListener.activity.chapterCount
                ,gridListener.activity.verseNumber , Color.parseColor(gridListener.colors[gridListener.activity.dividerId]), chapterIndex, position);
        // Tabs are linked after the new adapter is set, so they list that adapter's pages.
        gridListener.activity.viewPager.setAdapter(gridListener.activity.chapterAdapter);
        gridListener.activity.tabLayout.setupWithViewPager(gridListener.activity.viewPager);
        gridListener.activity.viewPager.setVisibility(View.VISIBLE);
        gridListener.activity.tabLayout.setVisibility(View.VISIBLE);
        gridListener.activity.viewPager.setCurrentItem(chapterIndex);
        gridListener.activity.tabLayout.getTabAt(chapterIndex);
        gridListener.activity.tabLayout.setScrollPosition(chapterIndex,0, true);
        // Plain string concatenation: position 3 and chapterIndex 1 log "312".
        Log.d("ActividadLibroBiblia", ""+ position+chapterIndex +"2");
    }
}
