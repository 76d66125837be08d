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
 * Same pattern as the Bible helper, for the dictionary file; the callbacks do nothing because the
 * schema comes from the asset copy.
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private String DB_PATH;
    public static final int DATABASE_VERSION = App.dictionaryDbVersion;

    private Context context;

    public DictionaryDatabaseHelper(Context context){
        super(context, "libroahora.db", null, DATABASE_VERSION);
        this.context = context;
        DB_PATH = context.getDatabasePath("libroahora.db").getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Overwrites the dictionary file with the asset copy; the open then close creates the folder
     * and file first.
     */
    public void copyDatabase(Context context) throws IOException {

        getReadableDatabase();
        close();

        InputStream input = context.getAssets().open("libroahora.db");
        //Path to the just created empty database
        String outFileName = DB_PATH;

        //Open the empty db as the output stream
        OutputStream output = new FileOutputStream(outFileName);

        //copy the bytes into the database file
        byte[] buffer = new byte[1024];
        int length;
        // Writes only the bytes read in each pass and ends on a zero or -1 read.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        //Firts, flush then close the opened strems
        output.flush();
        output.close();

        input.close();

    }

    /**
     * Deletes and copies the file again; a copy error is printed and the version is still saved by
     * the caller.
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
