package app.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.VersesAdapter;
import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import com.ZenroTec.Hoy.actividades.ActividadTextoAimagen;
import database.BibleArtAdapter;
import model.Book;
import model.Note;

import java.util.ArrayList;

/**
 * Fragment que muestra los versículos de un capítulo y gestiona
 * las interacciones de usuario sobre el versículo seleccionado:
 * favoritos, notas, copia, compartir y crear imagen.
 */
public class VersesFragment extends Fragment {

    /**
     * Filled from the arguments bundle in onCreate; with no arguments every field keeps its
     * default of zero.
     */
    private int  bookId;
    private int  chapter;
    private int  verse;
    private int  page;
    private int  verseIndex;

    /** Lista de versículos del capítulo actual. */
    ArrayList verses;

    /** Versículo seleccionado por el usuario. */
    Note selectedVerse;

    /** Posición del versículo seleccionado. */
    int selectedPosition;

    /** Estado de favorito informado por el adaptador para el versículo seleccionado. */
    boolean selectedIsHighlighted;

    /** Datos del libro al que pertenecen los versículos. */
    private Book book;

    /** Panel flotante con las opciones de interacción del versículo. */
    LinearLayout menuPanel;

    /**
     * Adaptador del RecyclerView.
     */
    public VersesAdapter adapter;

    public VersesFragment() {
    }

    /**
     * Factoría estática que crea una nueva instancia del fragment con los
     * argumentos necesarios para cargar el contenido del capítulo.
     *
     * @param bookId  identificador del libro
     * @param chapter    número de capítulo a mostrar
     * @param verse   versículo al que desplazarse al abrir
     * @param color   color que se pasa al adaptador
     * @param page    página que corresponde a este fragment
     * @param index   índice del versículo al que desplazarse si la página coincide con el capítulo
     * @return instancia configurada de {@link VersesFragment}
     */
    public static VersesFragment newInstance(int bookId, int chapter, int verse, int color, int page, int index) {
        // Arguments go in a Bundle rather than constructor parameters because the framework
        // recreates fragments with the empty constructor and restores only the arguments.
        VersesFragment fragment = new VersesFragment();
        Bundle args = new Bundle();
        args.putInt("idBook",   bookId);
        args.putInt("capitulo", chapter);
        args.putInt("verse",    verse);
        args.putInt("color",    color);
        args.putInt("page",     page);
        args.putInt("index",    index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Oculta el panel flotante de opciones del versículo.
     */
    void hideMenu() {
        menuPanel.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookId     = getArguments().getInt("idBook");
            chapter    = getArguments().getInt("capitulo");
            verse      = getArguments().getInt("verse");
            page       = getArguments().getInt("page");
            verseIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_verses, container, false);
        RecyclerView recyclerView = rootView.findViewById(ViewIds.verses_list);

        menuPanel = rootView.findViewById(ViewIds.verse_options);

        Context mContext = rootView.getContext();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // The verse argument is one-based, so verse 3 scrolls to adapter position 2; zero or less
        // means no initial scroll.
        if (verse > 0) {
            mLayoutManager.scrollToPosition(verse - 1);
        }
        recyclerView.setLayoutManager(mLayoutManager);

        BibleArtAdapter database = new BibleArtAdapter(mContext);
        database.open();
        // Each cursor row becomes one Note, in cursor order, which sets the adapter positions used
        // by the scroll calls and selectedPosition.
        Cursor cursor = database.getVersesCursor(bookId, chapter);
        verses = new ArrayList();
        while (cursor.moveToNext()) {
            verses.add(Note.fromCursor(cursor));
        }
        // The theme preference defaults to 0 when it has never been saved.
        int theme = mContext.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0);
        adapter = new VersesAdapter(mContext, verses, getArguments().getInt("color"), theme);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        cursor.close();
        database.close();
        // Pages are zero-based and chapters one-based, so chapter 5 matches page 4; only then is
        // the index applied, overriding the earlier verse scroll.
        if (chapter - 1 == page) {
            recyclerView.getLayoutManager().scrollToPosition(verseIndex);
        }
        // The book is looked up by the page's own book id, so a chapter without verses still opens.
        // The call runs after database.close(); getBook opens the database again.
        book = database.getBook(bookId);

        adapter.setOnVerseClickListener(new VersesAdapter.OnVerseClickListener() {
            @Override
            public void onVerseClick(Note verse, int position, boolean isHighlighted) {
                selectedVerse      = verse;
                selectedPosition   = position;
                selectedIsHighlighted = isHighlighted;
                // The panel's visibility follows the adapter's selection count, not the last
                // click, so deselecting the only selected verse hides it.
                menuPanel.setVisibility(adapter.getSelected().size() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        ImageView highlightIcon = rootView.findViewById(ViewIds.highlight_icon);
        ImageView favoriteIcon = rootView.findViewById(ViewIds.favorite_icon);
        ImageView shareIcon = rootView.findViewById(ViewIds.share_icon);
        ImageView imageIcon = rootView.findViewById(ViewIds.image_icon);
        ImageView copyIcon = rootView.findViewById(ViewIds.copy_icon);
        ImageView noteIcon = rootView.findViewById(ViewIds.note_icon);

        highlightIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));
        favoriteIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));
        shareIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));
        imageIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));
        copyIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));
        noteIcon.setColorFilter(ContextCompat.getColor(mContext, ColorRes.icon_tint));

        rootView.findViewById(ViewIds.highlight_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
                // This button toggles the highlight through the adapter, using the highlight state
                // the adapter reported at selection time.
                if (selectedIsHighlighted) {
                    adapter.removeHighlight(selectedVerse, selectedPosition);
                } else {
                    adapter.addHighlight(selectedVerse, selectedPosition);
                }
            }
        });

        rootView.findViewById(ViewIds.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        mContext.getResources().getString(StringIds.copy_label),
                        selectedVerse.getText()
                        + "\n" + book.getName() + " "
                        + selectedVerse.getChapter() + ":"
                        + selectedVerse.getVerse());
                clipboard.setPrimaryClip(clip);
            }
        });

        rootView.findViewById(ViewIds.favorite_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
                // The stored flag is set to the inverse of the Note passed to the click listener,
                // while the list entry at selectedPosition is flipped separately. If the two
                // objects differ, they can fall out of step.
                database.updateFavorite(
                        selectedVerse.getBook(),
                        selectedVerse.getChapter(),
                        selectedVerse.getVerse(),
                        !selectedVerse.isFavorite());
                ((Note) adapter.items.get(selectedPosition)).setFavorite(!((Note) adapter.items.get(selectedPosition)).isFavorite());
                // Refreshes only the changed row so the favorite indicator redraws without
                // rebinding the whole list.
                adapter.notifyItemChanged(selectedPosition);
            }
        });

        rootView.findViewById(ViewIds.image_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
                // Only the book, chapter and verse numbers are passed, so the image screen must
                // look up the verse text itself.
                Intent i = new Intent(mContext, ActividadTextoAimagen.class);
                i.putExtra("verseBook",    selectedVerse.getBook());
                i.putExtra("verseChapter", selectedVerse.getChapter());
                i.putExtra("verseNumber",  selectedVerse.getVerse());
                mContext.startActivity(i);
            }
        });

        rootView.findViewById(ViewIds.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Versiculo");
                // Same text layout as the copy action: verse text, a newline, then "Book
                // chapter:verse".
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        selectedVerse.getText()
                        + "\n" + book.getName() + " "
                        + selectedVerse.getChapter() + ":"
                        + selectedVerse.getVerse());
                mContext.startActivity(Intent.createChooser(sendIntent, "Compartir via..."));
            }
        });

        rootView.findViewById(ViewIds.note_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One text field holding the verse's current note; "Guardar" stores it.
                final EditText noteInput = new EditText(mContext);
                noteInput.setText(selectedVerse.getNoteText());
                new AlertDialog.Builder(mContext).setTitle("Nota").setView(noteInput)
                        .setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = noteInput.getText().toString();
                                database.updateTextNote(selectedVerse.getBook(), selectedVerse.getChapter(), selectedVerse.getVerse(), text);
                                selectedVerse.setNoteText(text);
                                hideMenu();
                            }
                        }).show();
            }
        });

        return rootView;
    }
}
