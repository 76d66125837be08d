package model;

import android.database.Cursor;

/**
 * A row of libros_arte: one Bible book, its chapter count and its division (divider, 0..9,
 * the index into ThemeColors' colour arrays and the _id of its list_arte row).
 */
public class Book {

    public enum Column { _id, name, chapter_count, divider }

    private int id;
    private String name;
    private int chapterCount;
    private int divider;

    public static Book fromCursor(Cursor c) {
        Book b = new Book();
        b.id = c.getInt(c.getColumnIndexOrThrow(Column._id.name()));
        b.name = c.getString(c.getColumnIndexOrThrow(Column.name.name()));
        b.chapterCount = c.getInt(c.getColumnIndexOrThrow(Column.chapter_count.name()));
        b.divider = c.getInt(c.getColumnIndexOrThrow(Column.divider.name()));
        return b;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getChapterCount() { return chapterCount; }

    public int getDivider() { return divider; }

    public int getDividerId() { return divider; }
}
