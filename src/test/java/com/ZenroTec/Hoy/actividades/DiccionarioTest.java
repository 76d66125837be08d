/*
 * Drives the dictionary screen under Robolectric the way a user would: opening it from the main
 * menu, picking a letter, submitting a search, opening a word's definition, sharing it and backing
 * out. Each test first calls open(), which sets the screen and search fields that shown() and the
 * assertions read.
 */
package com.ZenroTec.Hoy.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiccionarioTest {

    /**
     * Set only by open(), so every test must call open() before using shown() or these fields.
     */
    private ActividadDiccionario screen;
    private SearchView search;

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void open() {
        // Opening through the main menu means the screen receives the exact intent the menu
        // builds, and fromMainMenu fails if the menu started a different class.
        screen = MenuScreens.fromMainMenu(ViewIds.menuDiccionario, ActividadDiccionario.class);
        search = MenuScreens.searchView(screen, ViewIds.toolbar, ViewIds.search);
    }

    /** Letter B fills the query, "Bel" is submitted, the word shows its definition and shares it. */
    @Test
    public void findsAWordByItsFirstLettersAndSharesItsDefinition() {
        open();
        GridView letters = screen.findViewById(ViewIds.letterGrid);
        // The grid holds 26 cells, one per letter, so position 1 is the second cell.
        assertEquals(26, letters.getAdapter().getCount());
        // Clicking position 1 with a null view is expected to write "B" into the search query.
        letters.performItemClick(null, 1, 1);
        assertEquals("B", search.getQuery().toString());

        // Passing true submits the query, so the screen's submit handler runs and not only its
        // text-change handler.
        search.setQuery("Bel", true);
        RecyclerView results = screen.findViewById(ViewIds.resultsList);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, shown(ViewIds.letterGrid));
        // Exactly one word starts with "Bel", so the single row is read at position 0.
        assertEquals(1, results.getAdapter().getItemCount());
        View row = MenuScreens.row(results, 0);
        assertEquals("Belén", ((TextView) row.findViewById(ViewIds.WORD_TEXT)).getText().toString());

        // A row click shows the definition on the same screen and puts the word in the toolbar
        // title.
        row.performClick();
        TextView definition = screen.findViewById(ViewIds.definitionText);
        assertEquals(View.VISIBLE, definition.getVisibility());
        assertTrue(definition.getText().toString().startsWith("Ciudad de Judá"));
        assertEquals("Belén", ((TextView) screen.findViewById(ViewIds.toolbarTitle)).getText().toString());

        screen.findViewById(ViewIds.shareWordFab).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(definition.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The accented spelling is found by its plain letters (nombre) too. */
    @Test
    public void unaccentedPrefixFindsTheAccentedWord() {
        open();
        // The query is lowercase and has no accent, yet the first row must be the accented,
        // capitalised word.
        search.setQuery("sab", true);
        RecyclerView results = screen.findViewById(ViewIds.resultsList);
        assertEquals("Sábado", ((TextView) MenuScreens.row(results, 0).findViewById(ViewIds.WORD_TEXT)).getText().toString());
    }

    @Test
    public void emptyQueryKeepsTheLetterGrid() {
        open();
        // Calls the submit handler directly, so an empty string reaches it without the SearchView
        // in between.
        screen.onQueryTextSubmit("");
        assertEquals(View.VISIBLE, shown(ViewIds.letterGrid));
        assertEquals(View.GONE, shown(ViewIds.resultsList));
    }

    @Test
    public void backStepsFromDefinitionToResultsToLettersThenCloses() {
        open();
        search.setQuery("Arca", true);
        MenuScreens.row((RecyclerView) screen.findViewById(ViewIds.resultsList), 0).performClick();

        // The first back leaves the definition and shows the results and the search view again.
        screen.onBackPressed();
        assertEquals(View.GONE, shown(ViewIds.definitionText));
        assertEquals(View.VISIBLE, shown(ViewIds.resultsList));
        assertEquals(View.VISIBLE, search.getVisibility());

        // The second back clears the query and returns to the letter grid without finishing the
        // screen.
        screen.onBackPressed();
        assertEquals(View.GONE, shown(ViewIds.resultsList));
        assertEquals(View.VISIBLE, shown(ViewIds.letterGrid));
        assertEquals("", search.getQuery().toString());
        assertFalse(screen.isFinishing());

        // Only the third back, from the letter grid, finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
