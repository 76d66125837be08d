package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.BibleArtAdapter;
import app.list.NoteAdapter;
import app.menu.LayoutIds;
import app.menu.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NotesFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private NoteAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        BibleArtAdapter databaseHandler = new BibleArtAdapter(getContext());

        // Obtener los datos actualizados de la base de datos
        List updatedData = databaseHandler.getVersesWithNote();

        // A fragment that opened empty gets its list when the first notes appear.
        if (adapter == null && !updatedData.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new NoteAdapter(getActivity(), updatedData);
            recyclerView.setAdapter(adapter);
        }
        // Notificar al adaptador sobre los cambios en los datos
        if (adapter != null) {
            if (updatedData.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The notes are copied into an ArrayList because setNotes takes that type.
                ArrayList verseslist = new ArrayList<>(updatedData);
                adapter.setNotes(verseslist);
                adapter.notifyDataSetChanged(); // Notificar al adaptador sobre los cambios en los datos
            }
        }

        // The handler is opened on each resume and closed after the read.
        databaseHandler.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentNotes, container, false);

        recyclerView = view.findViewById(ViewIds.itemsList);
        emptyView = view.findViewById(ViewIds.emptyLayout);

        Context context = view.getContext();

        // Obtener los datos desde la base de datos
        BibleArtAdapter databaseHandler = new BibleArtAdapter(context);
        // Empty data shows the empty layout and leaves the adapter null until onResume finds notes.
        List verses = databaseHandler.getVersesWithNote();

        // Mostrar la RecyclerView o el LinearLayout dependiendo de si hay datos o no
        if (verses.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Configuración del RecyclerView y el adaptador
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new NoteAdapter(getActivity(), verses);
            recyclerView.setAdapter(adapter);
        }

        databaseHandler.close();

        return view;
    }

}
