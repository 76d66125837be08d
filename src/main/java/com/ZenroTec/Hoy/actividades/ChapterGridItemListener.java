/*
 * Handles a chapter tap in the grid-mode screen by counting the tapped chapter's verses in the
 * database, where tap index 0 is chapter 1, and refilling the activity's grid with that many verse
 * numbers. Further taps on the same grid go to a VerseGridItemListener that carries the chapter
 * index, and the text size and theme buttons are shown with the verse prompt as title.
 */
package com.ZenroTec.Hoy.actividades;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.ChapterNumberAdapter;
import app.menu.ColorRes;
import app.menu.StringIds;
import database.BibleArtAdapter;

/**
 * Holds the activity, theme and colors so the verse listener it creates can build the pager with
 * the same values.
 */
class ChapterGridItemListener implements AdapterView.OnItemClickListener {
    final ActividadLibroBiblia activity;
    final int theme;
    final String[] colors;
    final FloatingActionButton themesFab;

    ChapterGridItemListener(ActividadLibroBiblia actividad, int theme, String[] colors, FloatingActionButton themesFab) {
        this.activity = actividad;
        this.theme = theme;
        this.colors = colors;
        this.themesFab = themesFab;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        BibleArtAdapter bibleDb = new BibleArtAdapter(activity);
        bibleDb.open();
        Cursor verses = bibleDb.getVersesCursor(activity.bookId, position + 1);
        int verseCount = verses.getCount();
        verses.close();
        bibleDb.close();
        activity.verseGrid.setAdapter(new ChapterNumberAdapter(activity, verseCount, theme));
        activity.verseGrid.setOnItemClickListener(null);
        // The next tap on this grid is read as a verse of the chapter at this index.
        activity.verseGrid.setOnItemClickListener(new VerseGridItemListener(this, position));
        activity.textSizeFab.setVisibility(View.VISIBLE);
        themesFab.setVisibility(View.VISIBLE);
        activity.titleText.setText(StringIds.select_verse);
        activity.titleText.setTextColor(activity.getResources().getColor(ColorRes.verse_title));
    }
}
