/*
 * Robolectric tests for the verse search in SearchActivity, reached from the main menu through
 * MenuScreens. Each query goes through the toolbar SearchView with submit set to true. Results
 * appear in a RecyclerView with a "N Coincidencias." count above it. The whole-word switch changes
 * which verses match, and that result is also checked directly against
 * BibleArtAdapter.searchVerses.
 */
package com.ZenroTec.Hoy.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.menu.ViewIds;
import database.BibleArtAdapter;
import model.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerseSearchTest {

    @Test
    public void searchListsTheVersesInBoldAndOpensTheReaderAtOne() {
        SearchActivity activity = MenuScreens.fromMainMenu(ViewIds.menuBuscar, SearchActivity.class);
        MenuScreens.searchView(activity, ViewIds.titulo, ViewIds.action_search).setQuery("luz", true);

        // A plain substring search for "luz" finds 7 verses, and the count label matches the
        // adapter size.
        assertEquals("7 Coincidencias.", ((TextView) activity.findViewById(ViewIds.search_count)).getText().toString());
        RecyclerView list = activity.findViewById(ViewIds.result_search_recyclerview);
        assertEquals(7, list.getAdapter().getItemCount());
        View row = MenuScreens.row(list, 0);
        assertEquals("Génesis 1:3", ((TextView) row.findViewById(ViewIds.text_reference)).getText().toString());
        // Html.toHtml turns the spans of the verse into tags, so a bold span around the match
        // shows up as <b>luz</b>.
        assertTrue(Html.toHtml((Spanned) ((TextView) row.findViewById(ViewIds.text_verse)).getText(), 0).contains("<b>luz</b>"));

        // Tapping the reference opens the reader with book, chapter and verse as separate int
        // extras: Génesis 1:3 gives 1, 1 and 3.
        row.findViewById(ViewIds.text_reference).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActividadLibroBiblia.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("idBook", 0));
        assertEquals(1, reader.getIntExtra("chapterBook", 0));
        assertEquals(3, reader.getIntExtra("verseBook", 0));
    }

    @Test
    public void wholeWordsListEachVerseOnceAndFewerThanSubstrings() {
        SearchActivity activity = MenuScreens.fromMainMenu(ViewIds.menuBuscar, SearchActivity.class);
        ((SwitchCompat) activity.findViewById(ViewIds.whole_switch)).setChecked(true);
        MenuScreens.searchView(activity, ViewIds.titulo, ViewIds.action_search).setQuery("luz", true);
        // "luz:" / "luz," are not the whole word; Génesis 1:4 holds "luz" twice and is listed once.
        assertEquals("5 Coincidencias.", ((TextView) activity.findViewById(ViewIds.search_count)).getText().toString());

        BibleArtAdapter db = new BibleArtAdapter(activity);
        // The adapter is queried directly with the whole-word flag set to true.
        List<Note> whole = db.searchVerses("luz", true);
        db.close();
        // Set.add returns false for an id it already holds, so each verse may appear only once.
        Set<Integer> ids = new HashSet<>();
        for (Note n : whole) {
            assertTrue(ids.add(n.getId()));
            // Padding the verse with spaces lets a word at its start or end still match " luz ".
            assertTrue((" " + n.getText() + " ").contains(" luz "));
        }
    }

    @Test
    public void emptyQueryRunsNoSearchAndAMissingWordShowsZero() {
        SearchActivity activity = MenuScreens.fromMainMenu(ViewIds.menuBuscar, SearchActivity.class);
        // An empty query, whether typed or submitted, runs no search. The count stays hidden and
        // no adapter is attached.
        activity.onQueryTextChange("");
        activity.onQueryTextSubmit("");
        TextView count = activity.findViewById(ViewIds.search_count);
        RecyclerView list = activity.findViewById(ViewIds.result_search_recyclerview);
        assertEquals(View.GONE, count.getVisibility());
        assertNull(list.getAdapter());

        SearchView search = MenuScreens.searchView(activity, ViewIds.titulo, ViewIds.action_search);
        // A word with no match still attaches an empty adapter and shows a count of 0.
        search.setQuery("zzzz", true);
        assertEquals("0 Coincidencias.", count.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
