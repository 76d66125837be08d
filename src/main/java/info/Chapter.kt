package info

import android.database.Cursor

/**
 * A row of audio_arte: one chapter of a book and the URL of its mp3.
 */
data class Chapter(var bookId: Int = 0, var number: Int = 0, var audioUrl: String = "") {
    companion object {
        fun fromCursor(cursor: Cursor): Chapter = Chapter(
            cursor.getInt(cursor.getColumnIndexOrThrow("id_book")),
            cursor.getInt(cursor.getColumnIndexOrThrow("chapter")),
            cursor.getString(cursor.getColumnIndexOrThrow("url"))
        )
    }
}
