/*
 * Feeds a grid of letter cells: the grid asks for count cells, and each cell computes its letter
 * from its position. A recycled view is reused with its holder, so only new views are inflated and
 * searched for their text view.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.ViewIds;

/**
 * Grid of the dictionary's letters; cell i shows 'A' + i, the item at each position is its index.
 * Theme 1 (the reader's dark theme) marks the cells as ChapterNumberAdapter does.
 */
public class LetterAdapter extends BaseAdapter {

    Context context;
    /**
     * Letters are computed rather than looked up, so a count above 26 would show the characters
     * that follow 'Z'.
     */
    int count;
    int theme;

    public LetterAdapter(Context context, int count, int theme) {
        this.context = context;
        this.count = count;
        this.theme = theme;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        LetterHolder holder;

        // The holder is created once per inflated view and stored as its tag, so later binds skip
        // findViewById.
        if (v == null) {
            holder = new LetterHolder();
            v = LayoutInflater.from(context).inflate(LayoutIds.LETTER_ITEM, null);
            holder.letterText = v.findViewById(ViewIds.LETTER_TEXT);
            v.setTag(holder);
        } else {
            holder = (LetterHolder) v.getTag();
        }

        // Position 2 gives 'A' + 2 = 67, cast to 'C'. Prefixing "" makes a String, so setText gets
        // text rather than a number.
        holder.letterText.setText("" + (char) ('A' + position));

        // The theme is fixed for the whole adapter, so every cell gets the same styling and
        // nothing needs resetting on recycled views.
        if (theme == 1) {
            holder.letterText.setBackgroundResource(DrawableIds.CHAPTER_NUMBER_HIGHLIGHT);
            holder.letterText.setTextColor(Color.parseColor("#152c58"));
        }
        return v;
    }

    class LetterHolder {
        TextView letterText;
    }

}
