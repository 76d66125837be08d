/*
 * Adapter for a grid or list that shows the numbers 1 to count, one cell per chapter, and reuses
 * cells through a NumberHolder stored in the view tag. When theme is 1, every cell uses the
 * highlight background and a dark text colour.
 */
package app.list;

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

public class ChapterNumberAdapter extends BaseAdapter {

    Context context;
    /**
     * Number of cells; positions 0 to count-1 display 1 to count.
     */
    int count;
    int theme;

    public ChapterNumberAdapter(Context context, int count, int theme) {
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
        // The item is the position itself, boxed as an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        NumberHolder holder = null;

        if (v == null) {

            holder = new NumberHolder();
            // Inflated without a parent, so the cell's root layout params from the XML are not
            // applied.
            v = LayoutInflater.from(context).inflate(LayoutIds.CHAPTER_NUMBER, null);

            holder.numberText = v.findViewById(ViewIds.NUMBER_TEXT);

            v.setTag(holder);

        } else {
            holder = (NumberHolder) v.getTag();
        }

        // The empty-string prefix makes this a String, so it is shown as text and not read as a
        // resource id; position 0 shows "1".
        holder.numberText.setText("" + (position + 1));

        // The highlight applies to every cell when theme is 1 and is never reset, so a
        // recycled cell keeps whatever style it had.
        if (theme == 1) {
            holder.numberText.setBackgroundResource(DrawableIds.CHAPTER_NUMBER_HIGHLIGHT);
            holder.numberText.setTextColor(Color.parseColor("#152c58"));
        }
        return v;
    }

    class NumberHolder {
        TextView numberText;
    }

}
