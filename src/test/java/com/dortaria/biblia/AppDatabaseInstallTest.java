/*
 * Tests how App.onCreate installs the bundled Bible and dictionary databases. It checks row counts
 * through the database helpers and the copy flags and version numbers kept through StorageUtils.
 * Calling app.onCreate() again stands for a later start. Storing a version one below the current
 * one stands for an older install, and each database is checked under its own version key.
 */
package com.dortaria.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.BibleArtAdapter;
import database.BibleDatabaseHelper;
import database.DictionaryDatabaseHelper;
import util.StorageUtils;

/** App.onCreate installs the shipped databases: copy on first start, keep later, reset on a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseInstallTest {

    /**
     * The application under test is also the Context for every helper and preference read.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Runs a query that returns one number and reads the first column of the first row. The helper
     * is closed in the finally block, so a reused helper such as words reopens cleanly on the next
     * call.
     */
    private static int count(SQLiteOpenHelper helper, String sql) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            helper.close();
        }
    }

    private int favourites() {
        return count(new BibleDatabaseHelper(app), "SELECT count(*) FROM versos_arte WHERE favorite = 1");
    }

    /**
     * Marks book 43, chapter 3, verse 16 as a favourite. It then checks that exactly one favourite
     * exists, so later counts start from a known value.
     */
    private void markJohn316() {
        BibleArtAdapter bible = new BibleArtAdapter(app);
        bible.updateFavorite(43, 3, 16, true);
        bible.close();
        assertEquals(1, favourites());
    }

    @Test
    public void firstStartCopiesBothDatabasesAndRecordsThem() {
        // The copied Bible database holds 66 books and 1189 audio rows.
        assertEquals(66, count(new BibleDatabaseHelper(app), "SELECT count(*) FROM libros_arte"));
        assertEquals(1189, count(new BibleDatabaseHelper(app), "SELECT count(*) FROM audio_arte"));
        assertTrue(count(new DictionaryDatabaseHelper(app), "SELECT count(*) FROM diccionario WHERE acentos = 'Belén'") == 1);
        assertTrue(StorageUtils.getBoolean(app, App.BIBLE_COPY_FLAG));
        assertTrue(StorageUtils.getBoolean(app, App.DICTIONARY_COPY_FLAG));
        assertEquals(App.DB_VERSION, StorageUtils.getInt(app, App.DB_VERSION_KEY));
        assertEquals(App.dictionaryDbVersion, StorageUtils.getInt(app, App.dictionaryDbVersionKey));
    }

    @Test
    public void secondStartKeepsTheSavedFavourite() {
        markJohn316();
        // With the flags and versions unchanged, a second start keeps what the user saved.
        app.onCreate();
        assertEquals(1, favourites());
    }

    @Test
    public void newerVersionResetsEachDatabaseUnderItsOwnKey() {
        markJohn316();
        DictionaryDatabaseHelper words = new DictionaryDatabaseHelper(app);
        // The dictionary table is emptied so the test can see whether the dictionary gets copied
        // again.
        words.getWritableDatabase().delete("diccionario", null, null);
        words.close();

        // Only the Bible version is lowered. The Bible is copied again and its favourite is lost,
        // while the dictionary stays empty.
        StorageUtils.saveInt(app, App.DB_VERSION_KEY, App.DB_VERSION - 1);
        app.onCreate();
        assertEquals(0, favourites());
        assertEquals(App.DB_VERSION, StorageUtils.getInt(app, App.DB_VERSION_KEY));
        assertEquals("the dictionary keeps its version", 0, count(words, "SELECT count(*) FROM diccionario"));

        // Lowering the dictionary version copies the dictionary again, bringing back its 12
        // entries.
        StorageUtils.saveInt(app, App.dictionaryDbVersionKey, App.dictionaryDbVersion - 1);
        app.onCreate();
        assertEquals(12, count(words, "SELECT count(*) FROM diccionario"));
    }
}
