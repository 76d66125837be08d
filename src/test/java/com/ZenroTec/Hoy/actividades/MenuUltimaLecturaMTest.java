/*
 * Robolectric tests for MenuUltimaLecturaM, the screen that lists the books and opens the reader.
 * Each test builds the activity and finds the book lists inside the hosted fragments through
 * books() and fragment(). It then clicks a row or the continue button and checks the Intent that
 * was started. The "lastread" shared preferences file is the state that links the book rows, the
 * continue button and the reader. A row click writes it, the reader updates it, and continue reads
 * it. Tests that need a stored last read write it before the activity is built, so onCreate
 * already sees it.
 */
package com.ZenroTec.Hoy.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.menu.ThemeColors;
import app.menu.ViewIds;
import app.ui.FavoritesFragment;
import app.ui.FirstRangeFragment;
import app.ui.NotesFragment;
import app.ui.SecondRangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Bible's entry screen: the testament book lists, the hosted bookmark lists and "continue reading". */
@RunWith(RobolectricTestRunner.class)
public class MenuUltimaLecturaMTest {

    /**
     * setup() runs the activity through create, start and resume. The main looper is then idled so
     * that work posted during setup has run before a test looks at the views.
     */
    private static MenuUltimaLecturaM open() {
        MenuUltimaLecturaM m = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    /**
     * Returns the itemsList ListView of the first attached fragment of the given class. The
     * AssertionError makes a missing fragment fail with its class name instead of a
     * NullPointerException further on.
     */
    private static ListView books(MenuUltimaLecturaM m, Class<?> range) {
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (range.isInstance(f)) return f.getView().findViewById(ViewIds.itemsList);
        throw new AssertionError("no " + range.getSimpleName());
    }

    @Test
    public void indexListsShippedBooksAndOpensTheReader() {
        MenuUltimaLecturaM m = open();
        // Nothing has been stored under "lastread" in this test, and the continue button starts
        // hidden.
        assertEquals(View.GONE, m.findViewById(ViewIds.continue_button).getVisibility());
        ListView oldTestament = books(m, FirstRangeFragment.class);
        ListView newTestament = books(m, SecondRangeFragment.class);
        TabLayout tabs = m.findViewById(ViewIds.old_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("\uD83D\uDCC3 Nuevo Testamento", tabs.getTabAt(1).getText().toString());
        // The Old and New Testament lists hold 39 and 27 books, 66 in all.
        assertEquals(39, oldTestament.getAdapter().getCount());
        assertEquals(27, newTestament.getAdapter().getCount());
        // Reference equality checks that each bookmark fragment's root view sits directly inside
        // its own container.
        assertTrue(m.findViewById(ViewIds.favoritesContainer) == fragment(m, FavoritesFragment.class).getView().getParent());
        assertTrue(m.findViewById(ViewIds.notesContainer) == fragment(m, NotesFragment.class).getView().getParent());

        // Passing a null convertView makes the adapter inflate a fresh row, so the click runs the
        // listener that the adapter itself attaches.
        View row = newTestament.getAdapter().getView(0, null, newTestament);
        assertEquals("Mateo", ((android.widget.TextView) row.findViewById(ViewIds.NAME_TEXT)).getText().toString());
        assertEquals("28 capitulo(s)", ((android.widget.TextView) row.findViewById(ViewIds.CHAPTERS_TEXT)).getText().toString());
        row.performClick();
        Intent reader = shadowOf(m).getNextStartedActivity();
        assertEquals(ActividadLibroBiblia.class.getName(), reader.getComponent().getClassName());
        // Mateo is the first New Testament book, and its id follows the 39 Old Testament books: 39
        // + 1 = 40. "num" carries the chapter count shown in the row, and "click" = 1 marks an
        // open from the list.
        assertEquals(40, reader.getIntExtra("idBook", 0));
        assertEquals(28, reader.getIntExtra("num", 0));
        assertEquals(1, reader.getIntExtra("click", 0));
        // The row click also records the book in "lastread", which the continue button reads
        // later.
        assertEquals("Mateo", m.getSharedPreferences("lastread", 0).getString("nameBook", null));
    }

    /**
     * Uses the same scan as books() but returns the fragment itself.
     */
    private static Fragment fragment(MenuUltimaLecturaM m, Class<?> type) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void continueReopensTheReaderFromLastReadWithoutClick() {
        Context c = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before the activity reads them
        // in onCreate.
        c.getSharedPreferences("lastread", 0).edit().putInt("idBook", 19).putInt("numCaps", 150)
                .putString("nameBook", "Salmos").putInt("idDivider", 2).commit();
        MenuUltimaLecturaM m = open();
        m.findViewById(ViewIds.continue_button).performClick();
        Intent reader = shadowOf(m).getNextStartedActivity();
        assertEquals(ActividadLibroBiblia.class.getName(), reader.getComponent().getClassName());
        assertEquals(19, reader.getIntExtra("idBook", 0));
        assertEquals(150, reader.getIntExtra("numCaps", 0));
        assertEquals("Salmos", reader.getStringExtra("nameBook"));
        assertEquals(2, reader.getIntExtra("idDivider", 0));
        // A continue open carries "num" but no "click" extra, and this is what separates it from a
        // fresh open from the list.
        assertTrue(reader.hasExtra("num"));
        assertFalse(reader.hasExtra("click"));
    }

    @Test
    public void continueOnReturnReopensWhatTheSearchOpenedAndANewBookStartsAtItsFirstChapter() {
        // The controller is kept so the menu can later be paused and resumed like a screen the
        // user returns to.
        ActivityController<MenuUltimaLecturaM> bible = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup();
        ListView oldTestament = books(bible.get(), FirstRangeFragment.class);
        oldTestament.getAdapter().getView(0, null, oldTestament).performClick();
        // The reader is built from the Intent the row started, so the reader's own code runs and
        // records what it opened.
        Robolectric.buildActivity(ActividadLibroBiblia.class, shadowOf(bible.get()).getNextStartedActivity()).setup();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Searching and tapping the first result opens the reader a second time, now at a verse of
        // Salmos. This overwrites what the Génesis open stored.
        MenuScreens.searchView(search, ViewIds.titulo, ViewIds.action_search).setQuery("pastor", true);
        MenuScreens.row(search.findViewById(ViewIds.result_search_recyclerview), 0).findViewById(ViewIds.text_reference).performClick();
        Robolectric.buildActivity(ActividadLibroBiblia.class, shadowOf(search).getNextStartedActivity()).setup();

        // Pausing and resuming makes the menu read "lastread" again, and the continue button
        // becomes visible.
        bible.pause().resume();
        View continueButton = bible.get().findViewById(ViewIds.continue_button);
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();
        ActividadLibroBiblia reader = Robolectric.buildActivity(ActividadLibroBiblia.class, shadowOf(bible.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Salmos", reader.getSupportActionBar().getTitle().toString());
        // Both the title and the page come from the search open, not from the earlier Génesis
        // open.
        assertEquals(22, reader.viewPager.getCurrentItem());

        // A fresh open from the list stores "position" 0, so the new book starts at its first
        // chapter. The default of -1 would show a missing key.
        oldTestament.getAdapter().getView(0, null, oldTestament).performClick();
        assertEquals(0, bible.get().getSharedPreferences("lastread", 0).getInt("position", -1));
    }

    @Test
    public void storedDarkThemeIsApplied() {
        // The theme is stored before the activity is built, because the theme is read while the
        // screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit().putInt("theme", 1).commit();
        MenuUltimaLecturaM m = open();
        assertEquals(Color.parseColor("#212121"), ((ColorDrawable) m.getWindow().getDecorView().getBackground()).getColor());
        ListView list = books(m, FirstRangeFragment.class);
        View row = list.getAdapter().getView(0, null, list);
        // In dark theme a row gets black at alpha 153 of 255, about 60 %.
        assertEquals(Color.argb(153, 0, 0, 0), ((ColorDrawable) row.getBackground()).getColor());
        // each badge keeps its own book's colour (Génesis 0, Malaquías 4)
        View other = list.getAdapter().getView(38, null, list);
        String[] colors = ThemeColors.getBookColors(m);
        assertEquals(Color.parseColor(colors[0]), badge(row));
        assertEquals(Color.parseColor(colors[4]), badge(other));
    }

    /**
     * Reads the solid colour of the GradientDrawable behind the initials view.
     */
    private static int badge(View row) {
        return ((GradientDrawable) row.findViewById(ViewIds.INITIALS).getBackground()).getColor().getDefaultColor();
    }
}
