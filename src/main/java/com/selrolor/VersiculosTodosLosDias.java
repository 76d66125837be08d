/*
 * Picks the day's verse by counting local days since the epoch and using that count modulo the
 * verse count as a row offset into versos_arte ordered by _id. The query joins libros_arte to get
 * the book name for the reference line.
 */
package com.selrolor;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TimeZone;

import app.menu.LayoutIds;
import app.menu.ViewIds;
import database.BibleDatabaseHelper;

/**
 * Daily verse: shows one verse of the shipped Bible, chosen by the day, so it changes every day
 * and stays the same all through one day.
 */
public final class VersiculosTodosLosDias extends AppCompatActivity {

   private static final long DAY_MS = 24L * 60 * 60 * 1000;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.versiculosTodosLosDias);

      TextView text = findViewById(ViewIds.dailyVerseText);
      TextView reference = findViewById(ViewIds.dailyVerseReference);

      BibleDatabaseHelper helper = new BibleDatabaseHelper(this);
      SQLiteDatabase db = helper.getReadableDatabase();
      long count = DatabaseUtils.queryNumEntries(db, "versos_arte");
      // An empty table would make the modulo divide by zero, so nothing is shown then.
      if (count > 0) {
         long now = System.currentTimeMillis();
         // Adding the zone offset moves the day change to local midnight. For example, with 31000
         // verses, day 19000 gives offset 19000 and day 31000 wraps to offset 0.
         long day = (now + TimeZone.getDefault().getOffset(now)) / DAY_MS;
         Cursor c = db.rawQuery("SELECT v.text_verse, b.name, v.chapter, v.verse FROM versos_arte v"
               + " JOIN libros_arte b ON b._id = v.id_book ORDER BY v._id LIMIT 1 OFFSET ?",
               new String[]{String.valueOf(day % count)});
         if (c.moveToFirst()) {
            text.setText(c.getString(0));
            // The reference reads as book name, chapter and verse, for example "Juan 3:16".
            reference.setText(c.getString(1) + " " + c.getInt(2) + ":" + c.getInt(3));
         }
         c.close();
      }
      // Closing the helper also closes the database it opened, after the cursor is done.
      helper.close();
   }
}
