/*
 * Caches the latest-images list in "images.db", in one table keyed by the image name. Saving a
 * name that is already stored replaces its category and moves the row to the end of the rowid
 * order. getImages returns every row in that order.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.ImageItem;

/**
 * Offline cache of the latest-images list.
 */
public class LatestImagesCache extends SQLiteOpenHelper {

    public LatestImagesCache(Context context) {
        super(context, "images.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With image as the primary key, saving the same image twice leaves a single row.
        db.execSQL("CREATE TABLE image (image TEXT PRIMARY KEY, category_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores an image, once per image name.
     */
    public void saveImage(ImageItem item) {
        ContentValues values = new ContentValues();
        values.put("image", item.getImage());
        values.put("category_name", item.getCategoryName());
        getWritableDatabase().insertWithOnConflict("image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ImageItem> getImages() {
        List<ImageItem> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("image", null, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            // ImageItem takes column 1 (category_name) before column 0 (image), the reverse of the
            // table's order.
            list.add(new ImageItem(c.getString(1), c.getString(0)));
        }
        c.close();
        return list;
    }
}
