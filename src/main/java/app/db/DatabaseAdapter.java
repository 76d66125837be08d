/*
 * Reads books, verses and chapter audio rows from a SQLite database through a helper, and turns
 * each cursor row into an info object with that type's fromCursor. Each query method first calls
 * open, which asks the helper for a writable database and keeps it in the database field; close
 * later clears that field. copyDatabase and createDatabase install the bundled file, then record
 * in storage that the copy happened and which version it was.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dortaria.biblia.App;

import database.BibleDatabaseHelper;
import info.BookInfo;
import info.Chapter;
import info.VerseInfo;
import util.StorageUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the bundled Bible database on demand; getBooks closes it again, getVerses and getChapters
 * leave it open.
 */
public final class DatabaseAdapter {
    public static final Companion Companion = new Companion();
    private final Context context;
    private final BibleDatabaseHelper helper;
    private SQLiteDatabase database;

    public static final class Companion {
        private Companion() {
        }
    }

    public DatabaseAdapter(Context context) {
        this.helper = new BibleDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Closes the database only when one is held and still open, then clears the field so the next
     * query must call open again. The helper is closed in every case, even when no database was
     * ever opened.
     */
    public final void close() {
        if (this.database != null) {
            SQLiteDatabase db = this.database;
            if (db.isOpen()) {
                SQLiteClosable closable = this.database;
                closable.close();
                this.database = null;
            }
        }
        this.helper.close();
    }

    public final ArrayList<BookInfo> getBooks() {
        open();
        ArrayList books = new ArrayList();
        try {
            // A null column list and no selection read every column of every row in the table. If
            // the query or a row conversion throws, the exception is dropped and the list keeps
            // the rows added so far, so the caller can get an empty or partial list.
            Cursor res = this.database.query("libros_arte", null, null, null, null, null, null);
            while (res.moveToNext()) {
                books.add(BookInfo.Companion.fromCursor(res));
            }
            res.close();
        } catch (Exception e) {
        }
        close();
        return books;
    }

    public final ArrayList<VerseInfo> getVerses(int bookId, int chapter) {
        open();
        // The filter is built by putting the two ints into the where clause; with bookId 3 and
        // chapter 5 it reads id_book = 3 AND chapter = 5. Unlike getBooks, an exception here
        // reaches the caller.
        Cursor res = this.database.query("versos_arte", null, "id_book = " + bookId + " AND chapter = " + chapter, null, null, null, null);
        ArrayList verses = new ArrayList();
        while (res.moveToNext()) {
            verses.add(VerseInfo.Companion.fromCursor(res));
        }
        res.close();
        return verses;
    }

    public final ArrayList<Chapter> getChapters(int bookId) {
        open();
        Cursor res = this.database.query("audio_arte", null, "id_book = " + bookId, null, null, null, null);
        ArrayList chapters = new ArrayList();
        while (res.moveToNext()) {
            chapters.add(Chapter.Companion.fromCursor(res));
        }
        res.close();
        return chapters;
    }

    /**
     * The helper copies first, and the flag and version are stored only if that copy returns
     * without an IOException, so a failed copy leaves both stored values as they were.
     */
    public final void copyDatabase() throws IOException {
        this.helper.copyDatabase(this.context);
        Log.e("DBAdapter", "copyDB: ");
        StorageUtils.saveBoolean(this.context, App.BIBLE_COPY_FLAG, true);
        StorageUtils.saveInt(this.context, App.DB_VERSION_KEY, BibleDatabaseHelper.DATABASE_VERSION);
    }

    /**
     * Installs the bundled database when it has not been copied to the device yet.
     */
    public final void createDatabase() {
        // Checks only that the file exists under the app's database path, not its version, so an
        // existing file of any version is left in place.
        if (!this.context.getDatabasePath("librohoy.db").exists()) {
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e("DBAdapter", "createDatabase: ", e);
            }
        }
    }

    /**
     * Returns this so calls can be chained; the field is replaced on each call without closing
     * what it held before.
     */
    public final DatabaseAdapter open() {
        this.database = this.helper.getWritableDatabase();
        return this;
    }

    public final void reset() {
        this.helper.reset();
        // Stores App.DB_VERSION here, while copyDatabase stores the helper's DATABASE_VERSION.
        StorageUtils.saveInt(this.context, App.DB_VERSION_KEY, App.DB_VERSION);
    }
}
