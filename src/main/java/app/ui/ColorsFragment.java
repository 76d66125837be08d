package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.BibleArtAdapter;
import app.list.FavoriteVerseAdapter;
import app.menu.LayoutIds;
import app.menu.ViewIds;

import java.util.List;

public class ColorsFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private FavoriteVerseAdapter adapter;
    @Override
    public void onResume() {
        super.onResume();
        Log.e("ColorsFragment", "onResume: para hacer refresh");
        // Reads the data again on each resume so colours changed elsewhere are shown. A null
        // adapter means the first load was empty; it is created once coloured verses appear.
        BibleArtAdapter databaseHandler = new BibleArtAdapter(getContext());

        // Obtener los datos actualizados de la base de datos
        List updatedData = databaseHandler.getVersesWithColor();

        if (adapter == null && !updatedData.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new FavoriteVerseAdapter(getActivity(), updatedData);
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
                adapter.setVerses(updatedData);
                adapter.notifyDataSetChanged(); // Notificar al adaptador sobre los cambios en los datos
            }
        }

        // The handler is opened on each call and closed after the read.
        databaseHandler.close();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentColors, container, false);

        recyclerView = view.findViewById(ViewIds.itemsList);
        emptyView = view.findViewById(ViewIds.emptyLayout);

        Context context = view.getContext();

        // Obtener los datos desde la base de datos
        BibleArtAdapter databaseHandler = new BibleArtAdapter(context);
        // Empty data shows the empty layout, and no adapter or layout manager is set until
        // onResume finds coloured verses.
        List verses = databaseHandler.getVersesWithColor();

        // Mostrar la RecyclerView o el LinearLayout dependiendo de si hay datos o no
        if (verses.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Configuración del RecyclerView y el adaptador
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new FavoriteVerseAdapter(getActivity(), verses);
            recyclerView.setAdapter(adapter);
        }

        databaseHandler.close();

        return view;
    }
}
