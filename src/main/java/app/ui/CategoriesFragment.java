/*
 * Shows a list of categories in a RecyclerView. When the device is connected it loads them from a
 * JSON web service; when not, it loads them from a local CategoryDatabase. Two lists are kept:
 * allItems holds every loaded category and items holds the ones on screen, which the search menu
 * narrows by a case-insensitive name match. A background task fetches the JSON, and back on the UI
 * thread each entry is stored in the database and appended to items, after which allItems is
 * rebuilt and a new adapter is set. Pull-to-refresh waits three seconds, clears the shown list and
 * fetches again.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.list.CategoriesAdapter;
import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.MenuIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import app.data.CategoryDatabase;
import model.Category;
import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment{

    CategoriesAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh = null;
    /**
     * Categories currently shown and the list every adapter is built on; clearItems and
     * filterItems change it in place, while the offline load swaps in the database's list.
     */
    List items;

    /**
     * Every category from the last load, the source filterItems copies from; it is only refilled
     * when categories are loaded, never by filtering.
     */
    private ArrayList allItems;
    public CategoryDatabase database;

    /**
     * Converts density-independent pixels to screen pixels with the display density, rounding to
     * the nearest whole pixel; e.g. 8 dp at density 2.0 gives 16.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Removes entries from the front one at a time, then notifies the current adapter of the whole
     * range at once; e.g. five items give five remove(0) calls, then notifyItemRangeRemoved(0, 5).
     * An empty list notifies nothing.
     */
    public void clearItems() {
        int size= items.size();
        if (size>0) {
            for (int i = 0; i < size; i++) {
                items.remove(0);
            }
            adapter.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Rebuilds items from allItems in their original order. An empty query copies all of them;
     * otherwise it keeps each one whose lowercased name contains the lowercased query, so "SAL"
     * and "sal" match the same names.
     */
    public void filterItems(String text) {
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Category item : (ArrayList<Category>) allItems) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    items.add(item);
                }
            }
        }
        updateAdapter();
    }

    /**
     * Builds a fresh adapter over items each time and attaches it, so the RecyclerView redraws
     * from the rebuilt list instead of relying on change notifications.
     */
    public void updateAdapter() {
        adapter = new CategoriesAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Filtering runs only on submit, because the text-change callback does nothing. Returning
     * false from both callbacks leaves the SearchView's default handling in place.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.search_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(ViewIds.action_search));
        final MenuItem searchItem = menu.findItem(ViewIds.action_search);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    // Losing focus collapses the search and clears the query. A SearchView never
                    // submits an empty query, so the full list is restored here.
                    searchView.setQuery("", false);
                    filterItems("");
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                s = s.toLowerCase(Locale.getDefault());
                filterItems(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * Splits a fixed gap among spanCount columns so that every column keeps an equal width. With
     * includeEdge the outer edges also get the full gap; without it, only the gaps between items
     * do.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Integer division gives each item its share. For example, with spanCount 3, spacing 30
         * and includeEdge, columns get left/right of 30/10, 20/20 and 10/30. Without edges they
         * get 0/20, 10/10 and 20/0. Either way each inner gap sums to 30.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_categories, container, false);
        // Without this call, onCreateOptionsMenu is not invoked and the search menu never appears.
        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(ViewIds.categories_list);
        progressBar = rootView.findViewById(ViewIds.categories_progress);
        swipeRefresh = rootView.findViewById(ViewIds.categories_refresh);
        swipeRefresh.setColorSchemeResources(
                ColorRes.swipe_primary,
                ColorRes.swipe_secondary,
                ColorRes.swipe_tertiary,
                ColorRes.swipe_quaternary
        );
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // With one column and 0 dp of spacing, every offset this decoration computes works out to
        // 0.
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, dpToPx(0), true));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both lists exist before any load starts, so clearItems, filterItems and parseCategories
        // always find them non-null.
        items = new ArrayList<>();
        allItems = new ArrayList<>();
        database = new CategoryDatabase(getActivity());
        // The spinner is stopped in every branch once the delay ends. The connected branch clears
        // the shown list first so the fetched entries are not appended to the old ones.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                // quitar barra de refresh en 3 segundos
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may have lost its activity during the 3000 ms delay; in
                        // that case only the spinner is stopped.
                        if (getActivity() !=null){
                            if (NetworkUtils.isConnected(getActivity())) {
                                swipeRefresh.setRefreshing(false);
                                clearItems();
                                new FetchCategoriesTask().execute(new String[]{"https://content.example/api.php"});
                            }
                            else {
                                swipeRefresh.setRefreshing(false);
                                Toast.makeText(getActivity(), getResources().getString(StringIds.no_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                            swipeRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        // With a connection, items stay empty until the task finishes; otherwise the cached
        // categories are shown at once.
        if (NetworkUtils.isConnected(getActivity())) {
            new FetchCategoriesTask().execute(new String[]{"https://content.example/api.php"});
        }
        else {
            // This replaces items with the cached list, which a search then filters from.
            items = database.getCategories();
            allItems.addAll(items);
            // An empty cache shows a notice, yet an empty adapter is still attached.
            if (items.size()==0) {
                Toast.makeText(getActivity(), getResources().getString(StringIds.no_saved_categories), Toast.LENGTH_SHORT).show();
            }
            updateAdapter();
        }
        return rootView;
    }

    // AsyncTask para obtener JSON desde un servicio web
    private class FetchCategoriesTask extends AsyncTask {

        /**
         * Runs on the UI thread before the fetch and shows the progress bar that parseCategories
         * hides.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the UI thread. Only the first URL passed to execute is fetched, and its body
         * string goes to onPostExecute.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchJson((String[]) objects);
        }
        @Override
        protected void onPostExecute(Object result) {
            parseCategories((String)result);
        }

        protected String fetchJson(String... urls){
            return NetworkUtils.fetchJson(urls[0]);
        }

        /**
         * Called on the UI thread from onPostExecute. Each entry must carry cid, category_name and
         * category_image, and each one is appended to whatever items already holds.
         */
        protected void parseCategories(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            // A null or empty body counts as a load failure, told while the screen is still there,
            // and the list is left as it was.
            if (json == null || json.length() == 0) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), getResources().getString(StringIds.load_error), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonrootObject = new JSONObject(json);
                    JSONArray entries = jsonrootObject.getJSONArray("ArteBiblico");
                    Category item;
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject categoryJson = entries.getJSONObject(i);
                        item = new Category();
                        // The database gets its own Category built from the same three fields, so
                        // it is separate from the object added to the list.
                        database.insertCategory(new Category(categoryJson.getString("cid"), categoryJson.getString("category_name"),categoryJson.getString("category_image")));
                        item.setName(categoryJson.getString("category_name"));
                        item.setId(categoryJson.getString("cid"));
                        item.setImage(categoryJson.getString("category_image"));
                        items.add(item);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop and is told, but any categories read before it
                    // are still kept and shown.
                    e.printStackTrace();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), getResources().getString(StringIds.load_error), Toast.LENGTH_SHORT).show();
                }
                // the full list is rebuilt from the freshly loaded items
                allItems.clear();
                allItems.addAll(items);
                // A later empty search restores this full set, including entries kept before a
                // parse error.
                updateAdapter();
            }
        }
    }
}
