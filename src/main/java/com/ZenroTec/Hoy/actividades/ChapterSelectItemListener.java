/*
 * Does the chapter-to-verse step for the chapters-button path: it counts the verses of chapter
 * position + 1, fills the grid with that many verse numbers and chains to VerseSelectItemListener
 * with the chapter index. It reaches the activity and the theme button through the
 * ChapterToggleClickListener that created it.
 */
package com.ZenroTec.Hoy.actividades;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.list.ChapterNumberAdapter;
import app.menu.ColorRes;
import app.menu.StringIds;
import database.BibleArtAdapter;

class ChapterSelectItemListener implements AdapterView.OnItemClickListener {
    final ChapterToggleClickListener toggleListener;
    final int theme;

    ChapterSelectItemListener(ChapterToggleClickListener listener, int theme) {
        this.toggleListener = listener;
        this.theme = theme;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        BibleArtAdapter bibleDb = new BibleArtAdapter(toggleListener.activity);
        bibleDb.open();
        Cursor verses = bibleDb.getVersesCursor(toggleListener.activity.bookId, position + 1);
        int versesInChapter = verses.getCount();
        verses.close();
        bibleDb.close();
        toggleListener.activity.verseGrid.setAdapter(new ChapterNumberAdapter(toggleListener.activity, versesInChapter, theme));
        toggleListener.activity.verseGrid.setOnItemClickListener(null);
        // From here a tap is read as a verse of the chapter at this index.
        toggleListener.activity.verseGrid.setOnItemClickListener(new VerseSelectItemListener(this, position));
        toggleListener.activity.textSizeFab.setVisibility(View.VISIBLE);
        toggleListener.themesFab.setVisibility(View.VISIBLE);
        toggleListener.activity.titleText.setText(StringIds.select_verse);
        toggleListener.activity.titleText.setTextColor(toggleListener.activity.getResources().getColor(ColorRes.verse_title));
    }
}
