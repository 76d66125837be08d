/*
 * Binds a chapter's Note items and keeps a list of selected adapter positions. When a row is
 * bound, its background is chosen in priority order: the selection tint first, then the verse's
 * stored highlight, otherwise transparent. addHighlight and removeHighlight store the colour,
 * update the Note, clear the selection and rebind every row.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ViewIds;
import database.BibleArtAdapter;
import model.Note;

import java.util.ArrayList;

/**
 * The verses of one chapter. A tap selects or deselects a verse and reports it; a verse's stored
 * colour is its highlight, written through BibleArtAdapter.updateColor. The text size is "app"/"size".
 */
public class VersesAdapter extends RecyclerView.Adapter<VersesAdapter.VerseHolder> {

    public interface OnVerseClickListener {
        /** isHighlighted: the verse has a colour. */
        void onVerseClick(Note verse, int position, boolean isHighlighted);
    }

    /**
     * A raw list: every element must be a Note, because binding and clicks cast it.
     */
    public ArrayList items;
    private final Context context;
    /**
     * The accent colour: it is used for the verse numbers and is the value addHighlight stores.
     */
    private final int color;
    /**
     * Theme 1 gives a light verse text colour; any other value gives a dark one.
     */
    private final int theme;
    /**
     * Holds adapter positions, not verse numbers. Only a colour change clears it.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();
    private OnVerseClickListener listener;

    public VersesAdapter(Context context, ArrayList items, int color, int theme) {
        this.context = context;
        this.items = items;
        this.color = color;
        this.theme = theme;
    }

    public void setOnVerseClickListener(OnVerseClickListener listener) {
        this.listener = listener;
    }

    /**
     * The live list is returned, not a copy.
     */
    public ArrayList<Integer> getSelected() {
        return selected;
    }

    public void addHighlight(Note verse, int position) {
        // The alpha byte is masked off: 0xFF3366CC & 0xFFFFFF = 0x3366CC, which formats as
        // "#3366CC".
        setColor(verse, position, String.format("#%06X", 0xFFFFFF & color));
    }

    public void removeHighlight(Note verse, int position) {
        // An empty string is what hasColor treats as no highlight.
        setColor(verse, position, "");
    }

    private void setColor(Note verse, int position, String value) {
        // A database helper is opened and closed for each single change.
        BibleArtAdapter db = new BibleArtAdapter(context);
        db.updateColor(verse.getBook(), verse.getChapter(), verse.getVerse(), value);
        db.close();
        verse.setColor(value);
        // A colour change clears every selection, so the whole list is rebound rather than one
        // row.
        selected.clear();
        notifyDataSetChanged();
    }

    static boolean hasColor(Note verse) {
        return verse.getColor() != null && !verse.getColor().isEmpty();
    }

    @Override
    public VerseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VerseHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_verse, parent, false));
    }

    @Override
    public void onBindViewHolder(VerseHolder holder, int position) {
        Note verse = (Note) items.get(position);
        // Read on every bind, so a changed size shows at the next rebind. The default is 19 sp.
        int size = context.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("size", 19);
        holder.numberText.setText(String.valueOf(verse.getVerse()));
        holder.numberText.setTextColor(color);
        holder.verseText.setText(verse.getText());
        holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        holder.verseText.setTextColor(theme == 1 ? Color.parseColor("#f0f0f0") : Color.parseColor("#212121"));
        if (selected.contains(position)) {
            holder.itemView.setBackgroundColor(Color.argb(60, 128, 128, 128));
        } else if (hasColor(verse)) {
            int highlightColor = Color.parseColor(verse.getColor());
            // Stored "#3366CC" becomes argb(90, 0x33, 0x66, 0xCC), about 35% opaque (90/255).
            holder.itemView.setBackgroundColor(Color.argb(90, Color.red(highlightColor), Color.green(highlightColor), Color.blue(highlightColor)));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.favoriteMark.setVisibility(verse.isFavorite() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VerseHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView verseText;
        ImageView favoriteMark;

        VerseHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(ViewIds.verse_number);
            verseText = itemView.findViewById(ViewIds.verse_text);
            favoriteMark = itemView.findViewById(ViewIds.favorite_mark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back when the row has no adapter position, for example
                    // while it is being removed, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The Integer cast makes remove match by value, not by index. If the value was
                    // not present it is added, which toggles the selection.
                    if (!selected.remove((Integer) position)) {
                        selected.add(position);
                    }
                    notifyItemChanged(position);
                    Note verse = (Note) items.get(position);
                    if (listener != null) {
                        // The listener gets the verse after the toggle, with whether it currently
                        // has a colour.
                        listener.onVerseClick(verse, position, hasColor(verse));
                    }
                }
            });
        }
    }
}
