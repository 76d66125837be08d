/*
 * Reads and updates the Bible database opened through BibleDatabaseHelper: verse rows in
 * versos_arte (notes, colors, favorites, search), plus books, audio records and lists. Nearly
 * every method calls open() first, which replaces the database field with the helper's writable
 * database. Each method then builds a where clause by joining numbers into the selection string,
 * maps each cursor row with the model's fromCursor and closes the cursor. getVersesCursor does not
 * call open, so it needs an earlier call that opened the database. getBooks closes the adapter
 * when it finishes, and the next method's open reopens it.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dortaria.biblia.App;

import java.io.IOException;
import java.util.ArrayList;

import model.AudioRecord;
import model.Book;
import model.ListRecord;
import model.Note;
import util.StorageUtils;

public class BibleArtAdapter{

    /**
     * Owns the database file; every open asks it for the writable database again.
     */
    private BibleDatabaseHelper helper;
    /**
     * Null until open runs; each open overwrites it, and close sets it back to null only when it
     * was still open.
     */
    private SQLiteDatabase database;
    private Context context;

    public BibleArtAdapter(Context context){
        helper = new BibleDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Works even if open was never called, because the null check skips straight to closing the
     * helper.
     */
    public void close(){
        if(database != null){
            if(database.isOpen()){
                database.close();
                database = null;
            }
        }

        helper.close();
    }
    /**
     * Returns this so a call can chain, as in new BibleArtAdapter(context).open().
     */
    public BibleArtAdapter open(){
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Copies the asset database into place through the helper, then saves the copy flag and the
     * helper's DATABASE_VERSION; if the copy throws, neither value is saved.
     */
    public void copyDatabase() throws IOException {
        helper.copyDatabase(context);
        Log.e("DBAdapter", "copyDB: " );
        StorageUtils.saveBoolean(context, App.BIBLE_COPY_FLAG, true);
        StorageUtils.saveInt(context, App.bibleDbVersionKey, BibleDatabaseHelper.DATABASE_VERSION);
    }

    /**
     * Stores an empty string rather than null, so getVersesWithNote, which keeps rows whose
     * text_note is not '', drops this verse; returns the rows changed, 0 when no row has this id.
     */
    public long clearTextNote(int id) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(Note.Column.text_note.name(), "");

        open();
        return database.update("versos_arte", initialValues, Note.Column._id.name() +
                " = "+ id, null);

    }

    public void reset() {
        helper.reset();
        // App.bibleDbVersion is the same value as BibleDatabaseHelper.DATABASE_VERSION, since that
        // constant is initialized from it.
        StorageUtils.saveInt(context, App.bibleDbVersionKey, App.bibleDbVersion);
    }

    /**
     * A verse is addressed by book, chapter and verse, so for example book 43, chapter 3, verse 16
     * updates every row with those three values and returns how many changed.
     */
    public long updateColor(int id_lib, int cap, int vers, String color) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(Note.Column.color.name(), color);

        open();
        return database.update("versos_arte", initialValues, Note.Column.id_book.name() +
                " = "+ id_lib + " AND " + Note.Column.chapter.name() +
                " = "+ cap + " AND " + Note.Column.verse.name() + " = "+ vers, null);

    }

    /**
     * Addresses the row by its _id, where updateTextNote below addresses it by book, chapter and
     * verse.
     */
    public long updateTextNoteById(int id, String text)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(Note.Column.text_note.name(), text);

        open();
        return database.update("versos_arte", initialValues, Note.Column._id.name() +
                " = "+ id, null);

    }
    public long updateTextNote(int id_lib, int cap, int vers, String text)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(Note.Column.text_note.name(), text);

        open();
        return database.update("versos_arte", initialValues, Note.Column.id_book.name() +
                " = "+ id_lib + " AND " + Note.Column.chapter.name() +
                " = "+ cap + " AND " + Note.Column.verse.name() + " = "+ vers, null);

    }

    /**
     * The boolean is stored as 1 or 0 by SQLite, which is the value getFavoriteVerses filters on.
     */
    public long updateFavorite(int id_lib, int cap, int vers, boolean favorite) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(Note.Column.favorite.name(), favorite);

        open();
        return database.update("versos_arte", initialValues, Note.Column.id_book.name() +
                " = "+ id_lib + " AND " + Note.Column.chapter.name() +
                " = "+ cap + " AND " + Note.Column.verse.name() + " = "+ vers, null);

    }

    /**
     * The caller owns the returned cursor and must close it; the true flag makes the query
     * DISTINCT, so identical rows come back once.
     */
    public Cursor getVersesCursor(int id_book, int cap){

        return database.query(true, "versos_arte",null,
                Note.Column.id_book.name() + " = "+ id_book + " AND " + Note.Column.chapter.name() + " = "+ cap,null,null,null,null,null);

    }

    /**
     * A query with no rows still returns a cursor, so moveToFirst fails and fromCursor reads an
     * empty cursor; the cursor is closed once the book is read.
     */
    public Book getBook(long id){
        open();
        final Cursor cursor = database.query("libros_arte",null, Book.Column._id.name() + " = " + id,null,null,null,null);

        if(cursor != null){
            cursor.moveToFirst();
            Book book = Book.fromCursor(cursor);
            cursor.close();
            return book;
        }

        return null;
    }

    /**
     * Same as getBook: an empty result still reaches fromCursor, and the cursor is closed after.
     */
    public AudioRecord getAudio(long id, int cap){
        open();
        // Matches by book and chapter; when several rows match, only the first is turned into a
        // record.
        final Cursor cursor = database.query("audio_arte", null, AudioRecord.Column.id_book.name() +" = " +
                id + " AND " + AudioRecord.Column.chapter.name() + " = " + cap,null,null,null,null);

        if(cursor != null){
            cursor.moveToFirst();
            AudioRecord audio = AudioRecord.fromCursor(cursor);
            cursor.close();
            return audio;
        }

        return null;
    }

    /**
     * Returns every verse row of one chapter in the order SQLite yields them, as no ordering is
     * given; the list is empty when the chapter has no rows.
     */
    public ArrayList getVerses(int id_book, int cap) {

        ArrayList list = new ArrayList();

        open();
        Cursor c = database.query("versos_arte", null, Note.Column.id_book.name() + " = "+ id_book + " AND " + Note.Column.chapter.name() + " = "+ cap,
                null, null, null, null);

        while(c.moveToNext()){
            list.add(Note.fromCursor(c));
        }
        c.close();

        return list;

    }

    public ArrayList getVersesWithNote() {

        ArrayList verses = new ArrayList();

        open();
        // In SQL a NULL compared with != '' is not true, so rows whose note is NULL are left out
        // as well as rows cleared to ''.
        Cursor c = database.query("versos_arte", null, Note.Column.text_note + " != " + "''" ,
                null, null, null, null);


        while(c.moveToNext()){
            verses.add(Note.fromCursor(c));
        }
        c.close();

        return verses;

    }

    public ArrayList getFavoriteVerses() {

        ArrayList verses = new ArrayList();

        open();
        // Matches rows written by updateFavorite with true.
        Cursor c = database.query("versos_arte", null, Note.Column.favorite + " = " + "1" ,
                null, null, null, null);


        while(c.moveToNext()){
            verses.add(Note.fromCursor(c));
        }
        c.close();

        return verses;

    }

    /**
     * Reads every row of list_arte with no filter.
     */
    public ArrayList getLists() {

        ArrayList lists = new ArrayList();

        open();
        Cursor c = database.query("list_arte", null, null,
                null, null, null, null);


        while(c.moveToNext()){
            lists.add(ListRecord.fromCursor(c));
        }
        c.close();

        return lists;
    }

    /**
     * Returns all audio rows for one book, one per stored chapter row.
     */
    public ArrayList getAudiosByBook(long id_book) {

        ArrayList audios = new ArrayList();

        open();
        Cursor c = database.query("audio_arte",null, AudioRecord.Column.id_book.name() +" = " + id_book,null,null,null,null);


        while(c.moveToNext()){
            audios.add(AudioRecord.fromCursor(c));
        }
        c.close();

        return audios;
    }

    public ArrayList getVersesWithColor() {

        ArrayList verses = new ArrayList();

        open();
        // Same rule as getVersesWithNote: rows with a NULL or '' color are left out.
        Cursor c = database.query("versos_arte", null, Note.Column.color + " != " + "''" ,
                null, null, null, null);


        while(c.moveToNext()){
            verses.add(Note.fromCursor(c));
        }
        c.close();

        return verses;

    }

    public ArrayList getBooks() {

        ArrayList books = new ArrayList();

        open();

        // Any exception while querying or reading is swallowed, so the list holds whatever books
        // were read before it, possibly none.
        try{
            Cursor c = database.query("libros_arte", null, null,
                    null, null, null, null);

            while(c.moveToNext()){

                books.add(Book.fromCursor(c));
            }
            c.close();

        }catch (Exception e){}

        // Closes both the handle and the helper; the next method that calls open gets a fresh
        // handle.
        close();

        return books;

    }

    public ArrayList searchVerses(String term, boolean standAlone) {

        ArrayList verses = new ArrayList();

        open();
        // The term is bound as a parameter inside % wildcards, so "paz" matches any verse text
        // containing it; SQLite's LIKE ignores case for ASCII letters.
        Cursor c = database.query("versos_arte", null, Note.Column.text_verse + " like ?",
                new String[]{"%" + term + "%"}, null, null ,null);


        while(c.moveToNext()){

            Note verse = Note.fromCursor(c);

            // Keeps only verses where some word split on spaces has exactly the term's length and
            // contains it, so it equals the term. For "paz", "paz" matches but "paz," does not;
            // the verse is added once, at its first matching word.
            if(standAlone){

                String verseText = verse.getText();
                String[] words = verseText.split(" ");

                for(String word : words){
                    if(word.length() == term.length() && word.contains(term)){
                        verses.add(verse);
                        break;
                    }
                }
            }else{
                verses.add(verse);
            }

        }
        c.close();

        return verses;

    }

}
