/*
 * Shows search results as rows holding a book reference and the verse text with the query in bold.
 * Each bind opens a database adapter to look up the verse's book. That book supplies the name, the
 * chapter count and a divider index that picks the reference color from the theme colors. Tapping
 * the reference saves the reading position in the lastread preferences and opens the book reader
 * at that chapter and verse.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import com.ZenroTec.Hoy.actividades.ActividadLibroBiblia;
import database.BibleArtAdapter;
import model.Book;
import model.Note;

import java.util.List;

public class VerseSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Note> items;
    private String query;

    public VerseSearchAdapter(Context context, List<Note> items, String query) {
        this.context = context;
        this.items = items;
        this.query = query;
    }

    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView referenceView;
        public Note verse;
        public TextView textView;

        public VerseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.referenceView = itemView.findViewById(ViewIds.text_reference);
            this.textView = itemView.findViewById(ViewIds.text_verse);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.textView.getText() + "'";
        }
    }

    public void bindVerse(final VerseViewHolder holder, int position) {
        // The verse is kept on the holder, and the click listener reads it from there at click
        // time.
        holder.verse = this.items.get(position);
        // A new adapter is opened and closed on every bind, so the database is queried each time a
        // row scrolls into view.
        BibleArtAdapter bibleArtAdapter = new BibleArtAdapter(this.context);
        final Book book = bibleArtAdapter.getBook(this.items.get(position).getBookId());
        bibleArtAdapter.close();
        // The divider id indexes the theme color array; a book with divider 2 takes the third
        // color string, which Color.parseColor turns into an int.
        holder.referenceView.setTextColor(Color.parseColor(ThemeColors.getColors(this.context)[book.getDividerId()]));
        // The reference reads name chapter:verse; chapter 3, verse 16 shows as the book name
        // followed by 3:16.
        holder.referenceView.setText(book.getName() + " " + holder.verse.getChapter() + ":" + holder.verse.getVerse());
        // String.replace is case-sensitive and marks every occurrence, so a match differing only
        // in case stays plain.
        String strLetters = this.items.get(position).getText();
        // The text is read as HTML, so the strong tags show as bold; they go into what is shown
        // only, so binding the row again does not add them twice.
        holder.textView.setText(Html.fromHtml(strLetters.replace(this.query, "<strong>" + this.query + "</strong>")));
        holder.referenceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = context.getSharedPreferences("lastread", Context.MODE_PRIVATE).edit();
                Intent intent = new Intent(context, ActividadLibroBiblia.class);
                intent.putExtra("idBook", book.getId());
                intent.putExtra("numCaps", book.getChapterCount());
                intent.putExtra("nameBook", book.getName());
                intent.putExtra("idDivider", book.getDividerId());
                intent.putExtra("chapterBook", holder.verse.getChapter());
                intent.putExtra("verseBook", holder.verse.getVerse());
                // The chapter count is sent twice, under numCaps and num.
                intent.putExtra("num", book.getChapterCount());
                // What the reader restores: 0-based chapter and verse, and the grid size.
                editor.putInt("position", holder.verse.getChapter() - 1);
                editor.putInt("posi", holder.verse.getVerse() - 1);
                editor.putInt("num", book.getChapterCount());
                // apply writes the preferences in the background, so starting the activity does
                // not wait for the disk.
                editor.apply();
                context.startActivity(intent);
            }
        });
    }

    @Override
    public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_search_result, parent, false);
        return new VerseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VerseViewHolder verseViewHolder = (VerseViewHolder) holder;
        bindVerse(verseViewHolder, position);
    }
}
