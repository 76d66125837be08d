/*
 * Maps one versos_arte row from a Cursor to a Note and stores the favourite column as a boolean.
 * The note text, favourite flag, colour and verse text can be changed through setters. Some fields
 * have two getters under different names.
 */
package model;

import android.database.Cursor;

/**
 * A row of versos_arte: one verse with the reader's note, favourite flag (1/0) and highlight
 * colour ("#rrggbb", empty or null when none).
 */
public class Note {

    /**
     * Each constant's name is the exact column name that fromCursor looks up through name(), so
     * renaming a constant changes which column is read.
     */
    public enum Column { _id, id_book, chapter, verse, text_verse, text_note, favorite, color }

    private int id;
    private int book;
    private int chapter;
    private int verse;
    private String text;
    private String noteText;
    private boolean favorite;
    private String color;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so the
     * query must select every column listed in Column.
     */
    public static Note fromCursor(Cursor c) {
        Note n = new Note();
        n.id = c.getInt(c.getColumnIndexOrThrow(Column._id.name()));
        n.book = c.getInt(c.getColumnIndexOrThrow(Column.id_book.name()));
        n.chapter = c.getInt(c.getColumnIndexOrThrow(Column.chapter.name()));
        n.verse = c.getInt(c.getColumnIndexOrThrow(Column.verse.name()));
        n.text = c.getString(c.getColumnIndexOrThrow(Column.text_verse.name()));
        n.noteText = c.getString(c.getColumnIndexOrThrow(Column.text_note.name()));
        // Only a stored 1 counts as a favourite; 0 or any other number reads as false.
        n.favorite = c.getInt(c.getColumnIndexOrThrow(Column.favorite.name())) == 1;
        // A null colour stays null, and no default colour is filled in.
        n.color = c.getString(c.getColumnIndexOrThrow(Column.color.name()));
        return n;
    }

    public int getId() { return id; }

    public int getBook() { return book; }

    /**
     * Returns the same field as getBook.
     */
    public int getBookId() { return book; }

    public int getChapter() { return chapter; }

    public int getVerse() { return verse; }

    public String getText() { return text; }

    /**
     * Returns the same field as getText.
     */
    public String getVerseText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getNoteText() { return noteText; }

    public void setNoteText(String noteText) { this.noteText = noteText; }

    public boolean isFavorite() { return favorite; }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    public String getColor() { return color; }

    public void setColor(String color) { this.color = color; }
}
