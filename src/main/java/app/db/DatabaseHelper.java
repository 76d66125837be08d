/*
 * Abstract SQLiteOpenHelper base whose Companion exposes a database version taken from the app's
 * companion object.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortaria.biblia.App;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    /**
     * A static final field, so it is read once when the class is initialized and later changes to
     * the app's value are not seen.
     */
    private static final int version = App.companion.getDbVersion();

    public static final class Companion {
        private Companion() {
        }

        public final int getVersion() {
            return DatabaseHelper.version;
        }
    }

    protected DatabaseHelper() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }
}
