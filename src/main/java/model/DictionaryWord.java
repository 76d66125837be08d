package model;

import android.database.Cursor;

/**
 * A row of diccionario (libroahora.db): the word without accents (nombre) and as written
 * (acentos), both searched by prefix, and its definition. The word shown is the written one.
 */
public class DictionaryWord {

    public enum Column { _id, nombre, acentos, definicion }

    private String word;
    private String definition;

    public static DictionaryWord fromCursor(Cursor c) {
        DictionaryWord w = new DictionaryWord();
        w.word = c.getString(c.getColumnIndexOrThrow(Column.acentos.name()));
        w.definition = c.getString(c.getColumnIndexOrThrow(Column.definicion.name()));
        return w;
    }

    public String getWord() { return word; }

    public String getDefinition() { return definition; }
}
