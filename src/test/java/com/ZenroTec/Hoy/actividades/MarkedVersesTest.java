/*
 * Marks verses directly through BibleArtAdapter (colour, favourite and note), then checks how
 * MenuMisMarcadores and MenuUltimaLecturaM list them, refresh them on resume and open the reader.
 * opened() checks that the next started activity is the reader and returns its intent, so tests
 * can read the book and verse extras.
 */
package com.ZenroTec.Hoy.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.ViewIds;
import database.BibleArtAdapter;
import model.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Bookmarks (coloured verses), favourite verses and notes, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MarkedVersesTest {

    private static Intent opened(android.app.Activity from) {
        // Consumes the next started intent; if nothing was started it is null and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ActividadLibroBiblia.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void colouredVerseIsABookmarkThatOpensTheReaderAndWritesLastread() {
        BibleArtAdapter db = new BibleArtAdapter(RuntimeEnvironment.getApplication());
        // Book 43, chapter 3, verse 16 appears below as "Juan 3:16".
        db.updateColor(43, 3, 16, "#FFEB3B");
        // Closed before the screen opens its own connection.
        db.close();
        MenuMisMarcadores screen = MenuScreens.fromMainMenu(ViewIds.menuMarcadores, MenuMisMarcadores.class);

        RecyclerView list = screen.findViewById(ViewIds.itemsList);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = MenuScreens.row(list, 0);
        TextView reference = row.findViewById(ViewIds.REFERENCE_TEXT);
        assertEquals("Juan 3:16", reference.getText().toString());
        Spanned text = (Spanned) ((TextView) row.findViewById(ViewIds.CONTENT_TEXT)).getText();
        // The colour is shown as a single background span over the verse text.
        assertEquals(1, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);

        // Clicking the reference opens the reader and also writes the lastread preferences.
        reference.performClick();
        Intent reader = opened(screen);
        assertEquals(43, reader.getIntExtra("idBook", 0));
        assertEquals(16, reader.getIntExtra("verseBook", 0));
        SharedPreferences lastread = screen.getSharedPreferences("lastread", 0);
        // The stored values are 2 and 15, one less than chapter 3 and verse 16.
        assertEquals(2, lastread.getInt("position", -1));
        assertEquals(15, lastread.getInt("posi", -1));
    }

    @Test
    public void listsThatOpenedEmptyShowWhatIsMarkedWhileAway() {
        // With no marks, each list shows its empty layout and the bookmark list is hidden.
        ActivityController<MenuMisMarcadores> bookmarks = Robolectric.buildActivity(MenuMisMarcadores.class).setup();
        assertEquals(View.VISIBLE, bookmarks.get().findViewById(ViewIds.emptyLayout).getVisibility());
        assertEquals(View.GONE, bookmarks.get().findViewById(ViewIds.itemsList).getVisibility());

        ActivityController<MenuUltimaLecturaM> bible = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup();
        View notes = bible.get().findViewById(ViewIds.notesContainer);
        assertEquals(View.VISIBLE, bible.get().findViewById(ViewIds.favorites_empty).getVisibility());
        assertEquals(View.VISIBLE, notes.findViewById(ViewIds.emptyLayout).getVisibility());

        BibleArtAdapter db = new BibleArtAdapter(RuntimeEnvironment.getApplication());
        db.updateColor(43, 3, 16, "#FFEB3B");
        // Book 46, chapter 13, verse 4 appears below as "1 Corintios 13:4".
        db.updateFavorite(46, 13, 4, true);
        db.updateTextNote(1, 1, 1, "nota");
        db.close();
        // Pause and resume make both screens reload, so marks made while they were open appear.
        bookmarks.pause().resume();
        bible.pause().resume();
        assertEquals(1, ((RecyclerView) bookmarks.get().findViewById(ViewIds.itemsList)).getAdapter().getItemCount());
        assertEquals(View.GONE, bookmarks.get().findViewById(ViewIds.emptyLayout).getVisibility());
        assertEquals("1 Corintios 13:4", ((TextView) MenuScreens.row(bible.get().findViewById(ViewIds.favorites_list), 0)
                .findViewById(ViewIds.REFERENCE_TEXT)).getText().toString());
        assertEquals(1, ((RecyclerView) notes.findViewById(ViewIds.itemsList)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteVersesAreListedAndRefreshedOnResume() {
        BibleArtAdapter db = new BibleArtAdapter(RuntimeEnvironment.getApplication());
        db.updateFavorite(1, 1, 1, true);
        ActivityController<MenuUltimaLecturaM> controller = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup();
        RecyclerView list = controller.get().findViewById(ViewIds.favorites_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // A second favourite in the same chapter; after resume it is row 1, so rows follow verse
        // order.
        db.updateFavorite(1, 1, 3, true);
        db.close();
        // Only the resume reloads the list; the adapter count is read again afterwards.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        MenuScreens.row(list, 1).findViewById(ViewIds.REFERENCE_TEXT).performClick();
        assertEquals(3, opened(controller.get()).getIntExtra("verseBook", 0));
    }

    @Test
    public void notesAreEditedSavedDeletedAndOpenTheReader() {
        BibleArtAdapter db = new BibleArtAdapter(RuntimeEnvironment.getApplication());
        db.updateTextNote(1, 1, 1, "primera");
        db.updateTextNote(1, 1, 2, "segunda");
        MenuUltimaLecturaM bible = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup().get();
        RecyclerView list = bible.findViewById(ViewIds.notesContainer).findViewById(ViewIds.itemsList);
        assertEquals(2, list.getAdapter().getItemCount());

        View first = MenuScreens.row(list, 0);
        // The edit icon reveals the edit layout; saving writes the note to the database and to the
        // row's text.
        first.findViewById(ViewIds.EDIT_ICON).performClick();
        assertEquals(View.VISIBLE, first.findViewById(ViewIds.EDIT_LAYOUT).getVisibility());
        ((EditText) first.findViewById(ViewIds.NOTE_INPUT)).setText("cambiada");
        first.findViewById(ViewIds.SAVE_BUTTON).performClick();
        // The database list is read as Note, and its first entry is verse 1.
        assertEquals("cambiada", ((Note) db.getVersesWithNote().get(0)).getNoteText());
        assertEquals("cambiada", ((TextView) MenuScreens.row(list, 0).findViewById(ViewIds.CONTENT_TEXT)).getText().toString());

        MenuScreens.row(list, 0).findViewById(ViewIds.REFERENCE_TEXT).performClick();
        assertEquals(1, opened(bible).getIntExtra("verseBook", 0));

        // Deleting the first row moves the second up; its delete must clear its own note.
        View second = MenuScreens.row(list, 1);
        MenuScreens.row(list, 0).findViewById(ViewIds.DELETE_BUTTON).performClick();
        // Idles so the adapter applies the removal before the second click.
        shadowOf(getMainLooper()).idle();
        second.findViewById(ViewIds.DELETE_BUTTON).performClick();
        assertTrue(db.getVersesWithNote().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        db.close();
    }
}
