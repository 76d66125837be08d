/*
 * Handles the chapters button by putting the activity back to choosing a chapter. It hides the
 * pager and tabs and shows the title prompt. In grid mode (the intent has "num") it shows the
 * chapter number grid, hides the audio controls and routes taps to ChapterSelectItemListener;
 * otherwise it rebuilds the pager at the intent's chapter. Its colors and theme button are read
 * later by the listeners it chains to.
 */
package com.ZenroTec.Hoy.actividades;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.ChapterNumberAdapter;
import app.list.ChapterPagerAdapter;
import app.menu.StringIds;
import app.menu.ViewIds;

class ChapterToggleClickListener implements View.OnClickListener {
    final ActividadLibroBiblia activity;
    final String[] colors;
    final FloatingActionButton themesFab;

    ChapterToggleClickListener(ActividadLibroBiblia actividad, String[] colores, FloatingActionButton themesFab) {
        this.activity = actividad;
        this.colors = colores;
        this.themesFab = themesFab;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setVisibility(View.GONE);
        activity.tabLayout.setVisibility(View.GONE);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.titleText.setText(StringIds.select_chapter);
        // In grid mode the grid gets "num" chapter entries again, replacing any verse numbers left
        // from an earlier pick.
        if (activity.getIntent().hasExtra("num")) {
            activity.verseGrid.setVisibility(View.VISIBLE);
            activity.stopButton.setVisibility(View.GONE);
            activity.shareAudioFab.setVisibility(View.GONE);
            activity.audioIdleLayout.setVisibility(View.GONE);
            activity.audioPlayerLayout.setVisibility(View.GONE);
            // Theme 1 is dark, as in the activity's own grid setup.
            int theme = activity.getSharedPreferences("app", Activity.MODE_PRIVATE).getInt("theme", 0);
            if (theme == 1) {
                // Black dimmed to 60% alpha, as in the activity.
                activity.findViewById(ViewIds.root_layout).setBackgroundColor(activity.withAlpha(Color.BLACK, 0.6f));
            }
            activity.verseGrid.setAdapter(new ChapterNumberAdapter(activity, activity.getIntent().getIntExtra("num", 0), theme));
            activity.verseGrid.setOnItemClickListener(new ChapterSelectItemListener(this, theme));
            return;
        }
        // Pager mode rebuilds the pager at chapterNumber - 1, with -1 for the saved chapter and
        // verse, so the chapters button there returns to the intent's starting chapter.
        activity.verseGrid.setVisibility(View.GONE);
        activity.audioIdleLayout.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.GONE);
        activity.chapterAdapter = new ChapterPagerAdapter(activity.getSupportFragmentManager(), activity.bookId, activity.chapterCount
                ,activity.verseNumber , Color.parseColor(colors[activity.dividerId]), -1, -1);
        activity.viewPager.setAdapter(activity.chapterAdapter);
        activity.viewPager.setCurrentItem(activity.chapterNumber- 1);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }
}
