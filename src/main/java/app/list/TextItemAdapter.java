/*
 * Binds a list of notes to RecyclerView rows, each showing the note's verse number beside its
 * text, with one view type and no click handling.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ViewIds;
import model.Note;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Note> items;

    public TextItemAdapter(Context context, List<Note> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TextItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_text, parent, false);

        return new TextItemHolder(view);
    }

    public class TextItemHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView textView;

        public TextItemHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(ViewIds.text_number);
            textView = itemView.findViewById(ViewIds.text_content);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextItemHolder textItemHolder = (TextItemHolder) holder;
        bindHolder(textItemHolder, position);
    }

    public void bindHolder(TextItemHolder holder, int position) {
        // Concatenating with an empty string turns the int verse into text, so setText shows it as
        // a string; a bare int would be read as a resource id.
        holder.numberView.setText(items.get(position).getVerse() + "");
        holder.textView.setText(items.get(position).getText());
    }
}
