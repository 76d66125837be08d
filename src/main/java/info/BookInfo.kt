package info

import android.database.Cursor

/**
 * A book of libros_arte as the audio Bible shows it: its id and name. An empty one stands for the
 * ad row of the poster grid.
 */
data class BookInfo(var id: Int = 0, var name: String = "") {
    companion object {
        fun fromCursor(cursor: Cursor): BookInfo = BookInfo(
            cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
            cursor.getString(cursor.getColumnIndexOrThrow("name"))
        )
    }
}
