/*
 * Binds dictionary words to RecyclerView rows, bolding the first query-length characters of each
 * word and passing a tapped row's word to the listener. The list, query and listener are fixed at
 * construction with no setters, so a new query needs a new adapter.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ViewIds;
import model.DictionaryWord;

import java.util.ArrayList;

/**
 * Dictionary search results: each row shows the word with the query in bold; a tap hands the
 * word to the listener.
 */
public class WordResultAdapter extends RecyclerView.Adapter<WordResultAdapter.WordHolder> {

    public interface OnWordClickListener {
        void onWordClick(DictionaryWord word);
    }

    private Context context;
    private ArrayList<DictionaryWord> words;
    private String query;
    private OnWordClickListener listener;

    public WordResultAdapter(Context context, ArrayList<DictionaryWord> words, String query, OnWordClickListener listener) {
        this.context = context;
        this.words = words;
        this.query = query;
        this.listener = listener;
    }

    public class WordHolder extends RecyclerView.ViewHolder {
        public final TextView wordText;

        public WordHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(ViewIds.WORD_TEXT);
        }
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(LayoutIds.WORD_RESULT_ITEM, parent, false);
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        final DictionaryWord word = words.get(position);
        // The search matches a prefix of the word (with or without accents), so that prefix is bold.
        String text = word.getWord();
        // n is capped at the word's length so substring stays in range. With query "ab" and word
        // "abc" the row is "<strong>ab</strong>c"; with query "abcd" and word "abc" the whole word
        // is bold and nothing follows it.
        int n = Math.min(query.length(), text.length());
        holder.wordText.setText(Html.fromHtml("<strong>" + text.substring(0, n) + "</strong>" + text.substring(n)));
        // A new click listener is set on every bind and captures this position's word, so a
        // recycled row reports the word it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so the constructor must be given one.
                listener.onWordClick(word);
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
