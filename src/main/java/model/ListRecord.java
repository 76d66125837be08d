package model;

import android.database.Cursor;

/**
 * A row of list_arte: one division of the books (its _id is a book's divider).
 */
public class ListRecord {

    public enum Column { _id, name }

    private int id;
    private String name;

    public static ListRecord fromCursor(Cursor c) {
        ListRecord l = new ListRecord();
        l.id = c.getInt(c.getColumnIndexOrThrow(Column._id.name()));
        l.name = c.getString(c.getColumnIndexOrThrow(Column.name.name()));
        return l;
    }
}
