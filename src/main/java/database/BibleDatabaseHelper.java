package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortaria.biblia.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships prebuilt in the assets, so the create and upgrade callbacks only log
 * and build no schema.
 */
public class BibleDatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private String DB_PATH;
    public static final int DATABASE_VERSION = App.bibleDbVersion;

    private Context context;

    public BibleDatabaseHelper(Context context){
        super(context, "librohoy.db", null, DATABASE_VERSION);
        this.context = context;
        DB_PATH = context.getDatabasePath("librohoy.db").getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("create", "create");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("create", "update");
    }

    /**
     * Replaces the database file with the copy from the assets, overwriting whatever is there.
     */
    public void copyDatabase(Context context) throws IOException {

        // Opening and then closing makes the helper create the databases folder and file, so the
        // output stream below has a path to write to.
        getReadableDatabase();
        close();

        InputStream input = context.getAssets().open("librohoy.db");
        //Path to the just created empty database
        String outFileName = DB_PATH;

        //Open the empty db as the output stream
        OutputStream output = new FileOutputStream(outFileName);

        //copy the bytes into the database file
        byte[] buffer = new byte[1024];
        int length;
        // Stops when read returns zero or -1 and writes only the bytes read in each pass, so a
        // short last block adds no padding.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        //Firts, flush then close the opened strems
        output.flush();
        output.close();

        input.close();

    }

    /**
     * Deletes the database file and its side files, then copies the asset again; a failed copy is
     * only printed, so the file can be left missing.
     */
    public void reset(){
        SQLiteDatabase.deleteDatabase(new File(DB_PATH));

        try {
            copyDatabase(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("create", "update");
    }

}
