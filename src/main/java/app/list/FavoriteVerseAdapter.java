/*
 * RecyclerView adapter that lists saved Note entries as favourite verses. Each row shows a
 * coloured reference and the verse text, highlighted with the note's saved colour when it has one.
 * Every bind looks up the note's Book through BibleArtAdapter to build the reference and to pick a
 * colour by divider. Tapping the reference stores 0-based chapter and verse positions in the
 * "lastread" preferences and opens the reading activity with the book, chapter and verse as
 * extras.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import model.Book;
import model.Note;
import database.BibleArtAdapter;
import com.ZenroTec.Hoy.actividades.ActividadLibroBiblia;

import java.util.List;

public class FavoriteVerseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;

    public FavoriteVerseAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        Log.e("FavRecyclerViewAdapter", "FavRecyclerViewAdapter: "+items.size());
    }

    @Override
    public FavoriteVerseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.FAVORITE_VERSE_ITEM, parent, false);
        return new FavoriteVerseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteVerseHolder h = (FavoriteVerseHolder) holder;
        bindVerse(h, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FavoriteVerseHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView verseText;
        public final TextView referenceText;
        public Note verse;

        public FavoriteVerseHolder(View view) {
            super(view);
            rootView = view;
            referenceText = view.findViewById(ViewIds.REFERENCE_TEXT);
            verseText = view.findViewById(ViewIds.CONTENT_TEXT);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + verseText.getText() + "'";
        }
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller must trigger a refresh.
     */
    public void setVerses(List verses) {
        this.items = verses;
    }

    public void bindVerse(final FavoriteVerseHolder holder, int position) {
        Note verse = (Note) items.get(position);
        // Holds the same Note as the local verse; the click listener reads this holder copy.
        holder.verse = (Note) items.get(position);

        // A helper is opened on every bind to fetch the book by id. The result is used directly,
        // so each note's book id must exist in the database.
        BibleArtAdapter db = new BibleArtAdapter(context);
        final Book book = db.getBook(((Note) items.get(position)).getBookId());
        db.close();

        final String[] color = ThemeColors.getVerseColors(context);
        holder.referenceText.setTextColor(Color.parseColor(color[book.getDivider()]));
        // Example: chapter 3, verse 16 gives "<book name> 3:16".
        holder.referenceText.setText(book.getName() + " " + holder.verse.getChapter() + ":" + holder.verse.getVerse());

        holder.verseText.setText(((Note) items.get(position)).getVerseText());
        // Set on every bind, so recycled rows get the same text colour.
        holder.verseText.setTextColor(Color.parseColor("#3a3a3a"));

        Log.e("--------", "----verse.getTextColor()----" + verse.getColor());

        String verseText = verse.getVerseText();

        // Highlight the whole verse with its saved color
        if (verse.getColor() != null && !verse.getColor().equals("") && verseText!=null) {
            SpannableString spannableString = new SpannableString(verseText);
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(verse.getColor())), 0, verseText.length(), 0);
            holder.verseText.setText(spannableString);
        }


        holder.referenceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences prefs = context.getSharedPreferences("lastread", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                Intent intent = new Intent(context, ActividadLibroBiblia.class);
                intent.putExtra("idBook", book.getId());
                intent.putExtra("numCaps", book.getChapterCount());
                intent.putExtra("nameBook", book.getName());
                intent.putExtra("idDivider", book.getDivider());
                intent.putExtra("chapterBook", holder.verse.getChapter());
                intent.putExtra("verseBook", holder.verse.getVerse());

                intent.putExtra("num", book.getChapterCount());

                // Saved positions are 0-based: chapter 3, verse 16 saves position 2 and posi 15. A
                // value of 0 or less leaves the previously saved key unchanged.
                if (holder.verse.getChapter() > 0) {
                    editor.putInt("position", holder.verse.getChapter() - 1);
                }
                if (holder.verse.getVerse() > 0) {
                    editor.putInt("posi", holder.verse.getVerse() - 1);
                }
                editor.apply();

                Log.e("----------", "----intChapter--0---" + holder.verse.getChapter());
                Log.e("----------", "----intVerse---0--" + holder.verse.getVerse());

                context.startActivity(intent);
            }
        });
    }

}
