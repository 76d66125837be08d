package model;

import android.database.Cursor;

/**
 * A row of audio_arte: the mp3 URL of one chapter of a book. Saved copies live in
 * Music/&lt;audio folder&gt;/&lt;bookId&gt;/&lt;chapter&gt;.mp3.
 */
public class AudioRecord {

    public enum Column { _id, id_book, chapter, url }

    private int bookId;
    private int chapter;
    private String url;

    public static AudioRecord fromCursor(Cursor c) {
        AudioRecord a = new AudioRecord();
        a.bookId = c.getInt(c.getColumnIndexOrThrow(Column.id_book.name()));
        a.chapter = c.getInt(c.getColumnIndexOrThrow(Column.chapter.name()));
        a.url = c.getString(c.getColumnIndexOrThrow(Column.url.name()));
        return a;
    }

    public int getBookId() { return bookId; }

    public int getChapter() { return chapter; }

    public int getChapterNumber() { return chapter; }

    public String getUrl() { return url; }

    public String getAudioUrl() { return url; }

    /** The book's folder under the audio folder: its id. */
    public String getFolderName() { return String.valueOf(bookId); }
}
