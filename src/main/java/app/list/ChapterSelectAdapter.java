/*
 * Lists verse notes so the user can pick up to six, and draws each row from a selection array
 * owned by the hosting ActividadTextoAimagen activity. The context passed in must be that
 * activity, since every lookup casts it. A tap flips that verse's entry in the array and restyles
 * the row at once. It then asks the activity to rebuild its verse text and refresh its preview.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import com.ZenroTec.Hoy.actividades.ActividadTextoAimagen;
import model.Note;

import java.util.ArrayList;

public class ChapterSelectAdapter extends BaseAdapter {
    private ArrayList<Note> verses;
    private Context context;
    private LayoutInflater inflater;

    private static class SelectHolder {
        private TextView label;
    }

    public ChapterSelectAdapter(Context context, ArrayList<Note> verses) {
        this.context = context;
        this.verses = verses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<Note> getVerses() {
        return this.verses;
    }

    public int getCount() {
        return this.verses.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position; row data is reached through
     * getVerses and the position instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        SelectHolder holder;
        // On first use the view is inflated and its label cached in a holder; a recycled view
        // gives its holder back through the tag.
        if (v == null) {
            v = this.inflater.inflate(LayoutIds.item_verse_select, parent, false);
            holder = new SelectHolder();
            holder.label = v.findViewById(ViewIds.text_label);
            v.setTag(holder);
        } else {
            holder = (SelectHolder) v.getTag();
        }
        // The number shown is the 1-based position, not a verse field: position 0 shows 1 -
        // followed by the text.
        holder.label.setText((position + 1) + " - " + this.verses.get(position).getText());
        // Both branches set the background and the text color, since a recycled view may still
        // carry the other state.
        if (((ActividadTextoAimagen) this.context).getSelectedVerses()[position]) {
            holder.label.setBackgroundColor(this.context.getResources().getColor(ColorRes.selected_background));
            // An alpha of 85 out of 255 makes the highlight about one third opaque.
            holder.label.getBackground().setAlpha(85);
            holder.label.setTextColor(this.context.getResources().getColor(ColorRes.selected_text));
        } else {
            holder.label.setBackgroundColor(Color.TRANSPARENT);
            holder.label.setTextColor(this.context.getResources().getColor(ColorRes.normal_text));
        }
        final SelectHolder finalHolder = holder;
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Counts the selected entries across the whole array before this tap changes
                // anything.
                int count = 0;
                for (int i = 0; i < ((ActividadTextoAimagen) context).getSelectedVerses().length; i++) {
                    if (((ActividadTextoAimagen) context).getSelectedVerses()[i]) {
                        count++;
                    }
                }
                // Deselecting is always allowed. Selecting is refused with a toast once six are
                // already selected: with a count of 6 the tap returns before anything changes,
                // while with a count of 5 it makes six.
                if (((ActividadTextoAimagen) context).getSelectedVerses()[position]) {
                    finalHolder.label.setBackgroundColor(Color.TRANSPARENT);
                    finalHolder.label.setTextColor(context.getResources().getColor(ColorRes.normal_text));
                    ((ActividadTextoAimagen) context).getSelectedVerses()[position] = !((ActividadTextoAimagen) context).getSelectedVerses()[position];
                }else {
                    if (count >= 6) {
                        Toast.makeText(context, context.getString(StringIds.selection_limit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    finalHolder.label.setBackgroundColor(context.getResources().getColor(ColorRes.selected_background));
                    finalHolder.label.getBackground().setAlpha(85);
                    finalHolder.label.setTextColor(context.getResources().getColor(ColorRes.selected_text));
                    ((ActividadTextoAimagen) context).getSelectedVerses()[position] = !((ActividadTextoAimagen) context).getSelectedVerses()[position];
                }
                ((ActividadTextoAimagen) context).buildVerseText();
                ((ActividadTextoAimagen) context).refreshPreview();
            }
        });
        return v;
    }
}
