/*
 * Shows the user's favorite verses from BibleArtAdapter, switching between the list and an
 * empty-state view. onCreateView does the first read and attaches an adapter only when favorites
 * exist. onResume reads again every time the fragment resumes, including right after creation, and
 * then either attaches the missing adapter or updates the existing one and the visibility. Each
 * read opens its own BibleArtAdapter and closes it afterwards.
 */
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

import app.list.FavoriteVerseAdapter;
import app.menu.LayoutIds;
import app.menu.ViewIds;
import database.BibleArtAdapter;

import java.util.List;

public class FavoritesFragment extends Fragment {

    /**
     * Stays null until a non-empty favorites list has been read; onResume checks it to know
     * whether the list still lacks its layout manager.
     */
    private FavoriteVerseAdapter favoritesAdapter;

    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    /**
     * Suppose the fragment opened with no favorites and one is added elsewhere: here the adapter
     * is created, then the second block shows the list. If every favorite is later removed, the
     * empty view returns. While the adapter is still null and the list is empty, the visibility
     * set in onCreateView stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("FavFragment","onResume: para hacer refresh");
        BibleArtAdapter dbm = new BibleArtAdapter(this.getContext());
        List list = dbm.getFavoriteVerses();
        // A fragment that opened empty gets its list when the first favorites appear.
        if (favoritesAdapter == null && !list.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            favoritesAdapter = new FavoriteVerseAdapter(getActivity(), list);
            recyclerView.setAdapter(favoritesAdapter);
        }
        if (favoritesAdapter != null) {
            if (list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                favoritesAdapter.setVerses(list);
                favoritesAdapter.notifyDataSetChanged();
            }
        }
        dbm.close();
    }

    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_favorites, container, false);
        recyclerView = rootView.findViewById(ViewIds.favorites_list);
        emptyView = rootView.findViewById(ViewIds.favorites_empty);
        Context mContext = rootView.getContext();
        BibleArtAdapter dbm = new BibleArtAdapter(mContext);
        List list = dbm.getFavoriteVerses();
        if (list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The layout manager and adapter are attached only in this branch; after an empty
            // first load onResume attaches them.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            favoritesAdapter = new FavoriteVerseAdapter(getActivity(), list);
            recyclerView.setAdapter(favoritesAdapter);
        }
        dbm.close();
        return rootView;
    }
}
