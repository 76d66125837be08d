/*
 * Opens the dictionary database through DictionaryDatabaseHelper, copies or resets it from the
 * assets while recording a flag and a version in storage, and searches words by prefix.
 * searchWords calls open itself, and the cursor is closed after every row has been mapped to a
 * DictionaryWord.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dortaria.biblia.App;

import java.io.IOException;
import java.util.ArrayList;

import model.DictionaryWord;
import util.StorageUtils;

public class DictionaryAdapter {

    private DictionaryDatabaseHelper helper;
    private SQLiteDatabase database;
    private Context context;

    public DictionaryAdapter(Context context){
        helper = new DictionaryDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Unlike the Bible adapter, this leaves the field pointing at the closed handle; the next open
     * replaces it.
     */
    public void close(){
        if(database != null && database.isOpen())
            database.close();

        helper.close();
    }
    public DictionaryAdapter open(){
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Records the copy under the dictionary's own flag and stores the helper's version, as the
     * Bible adapter does.
     */
    public void copyDatabase() throws IOException {
        helper.copyDatabase(context);
        Log.e("DBDictionaryAdapter", "copyDB: " );
        StorageUtils.saveBoolean(context, App.DICTIONARY_COPY_FLAG, true);
        StorageUtils.saveInt(context, App.dictionaryDbVersionKey, DictionaryDatabaseHelper.DATABASE_VERSION);
    }

    /**
     * Stores the helper's version after the delete and recopy, even when the helper caught a copy
     * failure.
     */
    public void reset() {
        helper.reset();
        StorageUtils.saveInt(context, App.dictionaryDbVersionKey, DictionaryDatabaseHelper.DATABASE_VERSION);
    }

    public ArrayList searchWords(String term, boolean standAlone) {

        ArrayList words = new ArrayList();

        open();
        // The term gets only a trailing %, so the match is by prefix: "ab" becomes "ab%" bound
        // twice, and a row matches when either nombre or acentos starts with it.
        Cursor c = database.query("diccionario", null, DictionaryWord.Column.nombre + " like ?" + " or " + DictionaryWord.Column.acentos + " like ?",
                new String[]{term + "%", term + "%"}, null, null , null);

        while(c.moveToNext()){

            words.add(DictionaryWord.fromCursor(c));

        }
        c.close();

        return words;

    }

}
