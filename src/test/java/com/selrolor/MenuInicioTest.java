/*
 * Checks that each MenuInicio entry starts its own activity. Also checks that
 * VersiculosTodosLosDias shows a verse whose text and reference match one row of the bundled Bible
 * database. The verse check reads that database through BibleDatabaseHelper and rebuilds the
 * reference in SQL, so the shown text and reference must come from the same row.
 */
package com.selrolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.TextView;

import com.ZenroTec.Hoy.actividades.ActividadDiccionario;
import com.ZenroTec.Hoy.actividades.ActividadImagenes;
import com.ZenroTec.Hoy.actividades.MenuMisMarcadores;
import com.ZenroTec.Hoy.actividades.MenuUltimaLecturaM;
import com.ZenroTec.Hoy.actividades.PlaylistActivity;
import com.ZenroTec.Hoy.actividades.SearchActivity;
import com.dortaria.biblia.activities.ActividadAudio;
import com.sytenex.reelcristiano.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.ViewIds;
import database.BibleDatabaseHelper;

/** The main menu's entries, and the daily verse that one of them opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuInicioTest {

    @Test
    public void eachEntryOpensItsScreen() {
        // Pairs of a MenuInicio view id and the activity class a click on it must start.
        Object[][] entries = {
                {ViewIds.menuImagenes, ActividadImagenes.class},
                {ViewIds.menuVersiculos, VersiculosTodosLosDias.class},
                {ViewIds.menuReflexiones, ReflexionesAudio.class},
                {ViewIds.menuVideos, MainActivity.class},
                {ViewIds.menuAudioBiblia, ActividadAudio.class},
                {ViewIds.menuBiblia, MenuUltimaLecturaM.class},
                {ViewIds.menuBuscar, SearchActivity.class},
                {ViewIds.menuDiccionario, ActividadDiccionario.class},
                {ViewIds.menuMarcadores, MenuMisMarcadores.class},
                {ViewIds.menuListaAudio, PlaylistActivity.class},
        };
        MenuInicio menu = Robolectric.buildActivity(MenuInicio.class).setup().get();
        // One menu serves every click; getNextStartedActivity() consumes each started Intent, so
        // each assertion sees only the latest click.
        for (Object[] entry : entries) {
            menu.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dailyVerseShowsAVerseOfTheShippedBible() {
        VersiculosTodosLosDias screen = Robolectric.buildActivity(VersiculosTodosLosDias.class).setup().get();
        String text = ((TextView) screen.findViewById(ViewIds.dailyVerseText)).getText().toString();
        String reference = ((TextView) screen.findViewById(ViewIds.dailyVerseReference)).getText().toString();

        BibleDatabaseHelper helper = new BibleDatabaseHelper(screen);
        // Rebuilds the reference as book name, space, chapter, colon, verse; for example a book
        // named Genesis, chapter 1, verse 1 gives "Genesis 1:1".
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT b.name || ' ' || v.chapter || ':' || v.verse"
                + " FROM versos_arte v JOIN libros_arte b ON b._id = v.id_book WHERE v.text_verse = ?", new String[]{text})) {
            // Exactly one row must hold the shown text, since a text shared by two verses would
            // leave the reference ambiguous.
            assertEquals(text, 1, c.getCount());
            c.moveToFirst();
            assertEquals(c.getString(0), reference);
        }
        helper.close();
    }
}
