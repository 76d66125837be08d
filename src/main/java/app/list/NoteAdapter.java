/*
 * RecyclerView adapter that lists notes attached to verses; each row switches between a reading
 * layout and an edit layout. bindNote fetches the note's book through BibleArtAdapter for the
 * coloured reference, then wires four listeners. The reference opens the reading activity at that
 * chapter and verse and records 0-based positions in "lastread". The edit icon reveals the input,
 * save writes the text to the database and to the list and rebinds the row, and delete clears the
 * note in the database and drops its row. The notes list is shared by binding and these listeners,
 * which change it in place.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import model.Book;
import model.Note;
import database.BibleArtAdapter;
import com.ZenroTec.Hoy.actividades.ActividadLibroBiblia;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Note}
 */
public class NoteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list of Note objects, read by position during binding and changed in place by save and
     * delete.
     */
    private List notes;

    public NoteAdapter(Context context, List notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.NOTE_ITEM, parent, false);
        return new NoteHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteHolder h = (NoteHolder) holder;
        bindNote(h, position);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class NoteHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView noteText;
        public final TextView referenceText;
        public final LinearLayout readingLayout;
        public final LinearLayout editLayout;
        public final EditText noteInput;
        public final Button saveButton;
        public final Button deleteButton;
        public final ImageView editIcon;
        public Note note;

        public NoteHolder(View view) {
            super(view);
            rootView = view;
            referenceText = view.findViewById(ViewIds.REFERENCE_TEXT);
            readingLayout = view.findViewById(ViewIds.READING_LAYOUT);
            editLayout = view.findViewById(ViewIds.EDIT_LAYOUT);
            noteInput = view.findViewById(ViewIds.NOTE_INPUT);
            saveButton = view.findViewById(ViewIds.SAVE_BUTTON);
            deleteButton = view.findViewById(ViewIds.DELETE_BUTTON);
            noteText = view.findViewById(ViewIds.CONTENT_TEXT);
            editIcon = view.findViewById(ViewIds.EDIT_ICON);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + noteText.getText() + "'";
        }
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    public void setNotes(ArrayList notes) {
        this.notes = notes;
    }

    public void bindNote(final NoteHolder holder, final int position) {
        Log.e("NoteRecyclerViewAdapter", "onBindViewHolder: ");
        holder.note = (Note) notes.get(position);
        // A recycled holder may still be in edit mode for another note.
        holder.editLayout.setVisibility(View.GONE);
        holder.readingLayout.setVisibility(View.VISIBLE);

        BibleArtAdapter db = new BibleArtAdapter(context);
        // book is used without a check, so each note's book id must exist in the database.
        final Book book = db.getBook(((Note) notes.get(position)).getBookId());
        db.close();

        final String[] color = ThemeColors.getVerseColors(context);
        holder.referenceText.setTextColor(Color.parseColor(color[book.getDivider()]));
        holder.referenceText.setText(book.getName() + " " + holder.note.getChapter() + ":" + holder.note.getVerse());

        holder.noteText.setText(((Note) notes.get(position)).getNoteText());
        // The input is prefilled with the saved text, so editing starts from the current note.
        holder.noteInput.setText(((Note) notes.get(position)).getNoteText());

        holder.referenceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("NoteRecyclerViewAdapter", "onClick: getVerse: " + holder.note.getVerse());

                SharedPreferences prefs = context.getSharedPreferences("lastread", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                Intent intent = new Intent(context, ActividadLibroBiblia.class);
                intent.putExtra("idBook", book.getId());
                intent.putExtra("numCaps", book.getChapterCount());
                intent.putExtra("nameBook", book.getName());
                intent.putExtra("idDivider", book.getDivider());
                intent.putExtra("chapterBook", holder.note.getChapter());
                intent.putExtra("verseBook", holder.note.getVerse());

                intent.putExtra("num", book.getChapterCount());

                // 0-based: chapter 1 saves position 0. A value of 0 or less leaves the previously
                // saved key unchanged.
                if (holder.note.getChapter() > 0) {
                    editor.putInt("position", holder.note.getChapter() - 1);
                }
                if (holder.note.getVerse() > 0) {
                    editor.putInt("posi", holder.note.getVerse() - 1);
                }
                editor.apply();

                context.startActivity(intent);
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Swaps the row to edit mode and puts focus in the input.
                holder.readingLayout.setVisibility(View.GONE);
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.noteInput.requestFocus();
            }
        });

        // The listeners read the holder's current position, so a row moved up by an earlier delete
        // acts on its own note.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.editLayout.setVisibility(View.GONE);
                holder.readingLayout.setVisibility(View.VISIBLE);

                BibleArtAdapter db = new BibleArtAdapter(context);
                // The database is updated first, then the in-memory note, so the rebind triggered
                // by notifyItemChanged shows the new text.
                db.updateTextNoteById(((Note) notes.get(holder.getAdapterPosition())).getId(), holder.noteInput.getText().toString());
                db.close();

                ((Note) notes.get(holder.getAdapterPosition())).setNoteText(holder.noteInput.getText().toString());
                // The rebind also resets the row to reading mode, through bindNote.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.editLayout.setVisibility(View.GONE);
                holder.readingLayout.setVisibility(View.VISIBLE);
                // The position is read once, so the database call, the notification and the
                // removal all use the same index. For example, deleting row 2 of 5 moves the old
                // rows 3 and 4 to 2 and 3.
                int current = holder.getAdapterPosition();

                BibleArtAdapter db = new BibleArtAdapter(context);
                // The row leaves this list whatever this call does to the stored record.
                db.clearTextNote(((Note) notes.get(current)).getId());
                db.close();

                // Both calls run in one click handler, before the next layout pass, so
                // RecyclerView finds the list already one item shorter when it reads the count.
                notifyItemRemoved(current);
                notes.remove(current);
            }
        });
    }

}
