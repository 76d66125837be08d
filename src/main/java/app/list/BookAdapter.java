/*
 * ListView adapter that shows each book as a coloured initials badge, its name and its chapter
 * count, and opens the reading activity when a row is tapped. getView reuses rows through a
 * BookHolder kept in the view tag. It picks the badge colour by the book's divider from
 * ThemeColors.getBookColors and uses dark colours when darkMode is 1. A tap saves the book as last
 * read in the "lastread" preferences and passes the same values as intent extras.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import model.Book;
import com.ZenroTec.Hoy.actividades.ActividadLibroBiblia;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {

    private Context context;
    private ArrayList books;
    private ArrayList sections;

    /**
     * 1 selects the dark style; any other value uses the fixed light badge drawable.
     */
    private int darkMode;

    public BookAdapter(Context context, ArrayList books, ArrayList sections, int darkMode) {
        this.context = context;
        this.books = books;
        this.sections = sections;
        this.darkMode = darkMode;
    }

    /**
     * Scales the colour's existing alpha rather than replacing it. BLACK has alpha 255, so 0.6f
     * gives round(153.0) = 153, with the same RGB.
     */
    private int withAlpha(int originalColor, float alpha) {
        int alphaInt = Math.round(Color.alpha(originalColor) * alpha);
        return Color.argb(alphaInt, Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor));
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View row = view;
        final BookHolder bookHolder;
        final Book book = (Book) books.get(i);

        // A null view means there is no row to recycle, so a new row is inflated and its holder
        // cached in the tag. Otherwise the holder is read back from the tag.
        if (row == null) {

            bookHolder = new BookHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root's layout params from the XML are dropped and
            // the ListView applies its defaults.
            row = inflater.inflate(LayoutIds.BOOK_ITEM, null);

            bookHolder.initials = row.findViewById(ViewIds.INITIALS);
            bookHolder.nameText = row.findViewById(ViewIds.NAME_TEXT);
            bookHolder.chaptersText = row.findViewById(ViewIds.CHAPTERS_TEXT);

            row.setTag(bookHolder);

        } else {
            bookHolder = (BookHolder) row.getTag();
        }

        bookHolder.nameText.setText(book.getName());

        final String[] color = ThemeColors.getBookColors(context);
        // Recolours this row's own copy of the badge's background drawable, so rows sharing the
        // resource keep their colours; the drawable must be a GradientDrawable or the cast fails.
        GradientDrawable bgBook = (GradientDrawable) bookHolder.initials.getBackground().mutate();
        // The divider indexes the colour array, so it must lie within that array's bounds.
        // Color.parseColor throws on a malformed entry.
        bgBook.setColor(Color.parseColor(color[book.getDivider()]));

        // Two-word names: first word plus the initial of the second, else the first two letters
        String[] words = book.getName().split(" ");

        // Examples: "Ab Cd" gives "ABC", and "Genesis" gives "GE". Names of three or more words
        // also fall back to the first two letters, which needs a name of at least two characters.
        if (words.length == 2) {

            String gInitials = words[0] + words[1].substring(0, 1);
            bookHolder.initials.setText(gInitials.toUpperCase());
        } else {
            bookHolder.initials.setText(book.getName().substring(0, 2).toUpperCase());
        }

        // In light mode the badge background is swapped for a fixed drawable below, which discards
        // the divider colour just applied.
        if (darkMode == 1) {

            // 60% black over the row, as traced in withAlpha.
            row.setBackgroundColor(withAlpha(Color.BLACK, 0.6f));

            bookHolder.chaptersText.setTextColor(Color.parseColor("#f0f0f0"));
            bookHolder.nameText.setTextColor(Color.parseColor("#f0f0f0"));
            bookHolder.initials.setTextColor(Color.parseColor("#f0f0f0"));

        } else {

            bookHolder.initials.setBackgroundResource(DrawableIds.BOOK_BACKGROUND);

        }
        bookHolder.chaptersText.setText(book.getChapterCount() + " capitulo(s)");

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // These reads see only committed values, so the comparison below checks against
                // the previous book's id, not the one being put.
                SharedPreferences prefs = context.getSharedPreferences("lastread", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                Intent intent = new Intent(context, ActividadLibroBiblia.class);
                intent.putExtra("idBook", book.getId());
                editor.putInt("idBook", book.getId());
                intent.putExtra("numCaps", book.getChapterCount());
                editor.putInt("numCaps", book.getChapterCount());
                intent.putExtra("nameBook", book.getName());
                editor.putString("nameBook", book.getName());
                intent.putExtra("idDivider", book.getDivider());
                editor.putInt("idDivider", book.getDivider());
                // A newly chosen book starts at its first chapter and verse.
                if (prefs.getInt("idBook", -1) != book.getId()) {
                    editor.putInt("position", 0);
                    editor.putInt("posi", 0);
                }

                Log.d("StickyListAdapter", "onClick: getNumChapter: " + book.getChapterCount());
                // "num" repeats the chapter count under a second key; "click" is always 1.
                intent.putExtra("num", book.getChapterCount());
                intent.putExtra("click", 1);

                // apply writes asynchronously; the started activity also gets the same values
                // through the intent extras.
                editor.apply();

                context.startActivity(intent);
            }
        });
        return row;

    }

    class BookHolder {
        TextView initials;
        TextView nameText;
        TextView chaptersText;
    }
}
