package info

import android.database.Cursor

/**
 * A verse of versos_arte as the audio Bible lists it: its number and text.
 */
data class VerseInfo(var number: Int = 0, var text: String = "") {
    companion object {
        fun fromCursor(cursor: Cursor): VerseInfo = VerseInfo(
            cursor.getInt(cursor.getColumnIndexOrThrow("verse")),
            cursor.getString(cursor.getColumnIndexOrThrow("text_verse"))
        )
    }
}
