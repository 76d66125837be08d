/*
 * Keeps categories and their wallpapers in "categories.db", in two tables. category is keyed by
 * cid; wallpaper is keyed by cid together with the image. Inserts replace any row with the same
 * key, and reads return rows in rowid order, with columns mapped by position into Category and
 * Wallpaper. The schema is version 1 and onUpgrade changes nothing.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.Category;
import model.Wallpaper;

/**
 * Offline cache of the image categories and of the images of each category.
 */
public class CategoryDatabase extends SQLiteOpenHelper {

    public CategoryDatabase(Context context) {
        super(context, "categories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category (cid TEXT PRIMARY KEY, category_name TEXT, category_image TEXT)");
        // Because the key is the (cid, images) pair, one image under two categories is stored as
        // two rows, while saving the same pair again replaces the row.
        db.execSQL("CREATE TABLE wallpaper (cid TEXT, cat_name TEXT, images TEXT, PRIMARY KEY (cid, images))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a category, replacing the one with the same id.
     */
    public void insertCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("cid", category.getId());
        values.put("category_name", category.getName());
        values.put("category_image", category.getImage());
        // SQLite's REPLACE deletes the old row and inserts a new one, so a re-saved category gets
        // a new rowid and moves to the end of getCategories.
        getWritableDatabase().insertWithOnConflict("category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Category> getCategories() {
        List<Category> list = new ArrayList<>();
        // Null columns selects all of them in table order (cid, category_name, category_image),
        // which is what the indexes 0, 1 and 2 rely on.
        Cursor c = getReadableDatabase().query("category", null, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            list.add(new Category(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    /**
     * Stores an image of a category, once per category and image.
     */
    public void insertWallpaper(Wallpaper wallpaper) {
        ContentValues values = new ContentValues();
        values.put("cid", wallpaper.getCid());
        values.put("cat_name", wallpaper.getCatName());
        values.put("images", wallpaper.getImages());
        getWritableDatabase().insertWithOnConflict("wallpaper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored images of the category with the given id.
     */
    public List<Wallpaper> loadWallpapers(String cid) {
        List<Wallpaper> list = new ArrayList<>();
        // String.valueOf turns a null id into the text "null", so a null cid matches only rows
        // stored under that text rather than throwing.
        Cursor c = getReadableDatabase().query("wallpaper", null, "cid = ?", new String[]{String.valueOf(cid)}, null, null, "rowid");
        while (c.moveToNext()) {
            // The columns cid, cat_name and images are passed in that order.
            list.add(new Wallpaper(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }
}
