/*
 * Keeps the favourite images in a SQLite table whose key is the image file name, so each image is
 * stored at most once. Inserts overwrite an existing row for the same image, and deletes match on
 * the image name. Both reads share one private query that turns rows into Banners, newest insert
 * first. FavoritesManager holds a single writable connection that callers open and later close.
 */
package favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.Banner;

/**
 * The favourite images: image file name and category name.
 */
public class FavoritesDb extends SQLiteOpenHelper {

    public FavoritesDb(Context context) {
        // Version 1 of "favorites.db"; onCreate runs only when the file does not exist yet.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making image the primary key is what lets insertFavorite replace a row rather than add a
        // second one for the same file.
        db.execSQL("CREATE TABLE favorite (image TEXT PRIMARY KEY, category_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertFavorite(Banner banner) {
        ContentValues values = new ContentValues();
        values.put("image", banner.getImage());
        values.put("category_name", banner.getCategoryName());
        // With CONFLICT_REPLACE, saving the same image twice leaves one row carrying the newer
        // category name.
        getWritableDatabase().insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFavorite(Banner banner) {
        // Matches on the image name only; a name with no row deletes nothing.
        getWritableDatabase().delete("favorite", "image = ?", new String[]{banner.getImage()});
    }

    public List<Banner> getFavoritesByImage(String image) {
        return query("image = ?", new String[]{image});
    }

    public List<Banner> getFavorites() {
        return query(null, null);
    }

    private List<Banner> query(String where, String[] args) {
        List<Banner> list = new ArrayList<>();
        // Column 0 is category_name and column 1 is image, the order the Banner(categoryName,
        // image) constructor takes. A null where and args return every row. "rowid DESC" puts the
        // latest inserts first.
        Cursor c = getReadableDatabase().query("favorite", new String[]{"category_name", "image"}, where, args, null, null, "rowid DESC");
        while (c.moveToNext()) {
            list.add(new Banner(c.getString(0), c.getString(1)));
        }
        c.close();
        return list;
    }

    /**
     * Holds one open connection to the favourites database while a screen is in front.
     */
    public enum FavoritesManager {
        INSTANCE;

        private SQLiteDatabase database;

        public void open(Context context) {
            // Each call builds a new helper and replaces the connection held before.
            database = new FavoritesDb(context).getWritableDatabase();
        }

        public void close() {
            if (database != null) {
                database.close();
            }
        }

        public boolean isClosed() {
            return database == null || !database.isOpen();
        }
    }
}
