/*
 * Shows a one-column grid of images fetched as JSON, or, when offline, the images kept by
 * LatestImagesCache. onCreateView wires the views, starts an interstitial ad load, then either
 * runs LoadImagesTask or reads the cache. Both paths fill items and build imageNameArray and
 * categoryNameArray in row order, and a tap passes these with the row position to the image detail
 * activity. Pull to refresh clears the rows and arrays before loading again. While an ad is
 * loaded, every third image opening shows it, and dismissing it starts the next load.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ZenroTec.Hoy.actividades.ActividadDetallesImagen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.data.LatestImagesCache;
import app.list.ImageGridAdapter;
import app.menu.ColorRes;
import app.menu.DimenIds;
import app.menu.FeatureFlags;
import app.menu.LayoutIds;
import app.menu.MenuIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import app.decoration.SpacingItemDecoration;
import model.ImageItem;
import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * La clase Fragment.
 */
public class ImageListFragment extends Fragment {

    RecyclerView recyclerView;
    private ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh = null;
    NetworkUtils network;
    /**
     * Raw list whose elements the build loops cast to ImageItem, so only ImageItem values may be
     * added.
     */
    List items;
    ImageGridAdapter adapter;
    public LatestImagesCache imageStore;
    private ImageItem currentItem;
    /**
     * imageNames and categoryNames grow together with items; the two arrays are their toArray
     * snapshots, so index i in each matches row i.
     */
    ArrayList imageNames;
    ArrayList categoryNames;
    String[] imageNameArray, categoryNameArray;
    private InterstitialAd interstitialAd;
    /**
     * Counts openings only while an ad is loaded. Starting at 1, it reaches 3 on the third
     * opening, when the ad shows and the counter resets.
     */
    int adCounter = 1;

    /**
     * Cargar un anuncio intersticial.
     */
    private void loadInterstitialAd() {
        // Runs on every load, including the reload after a dismissal. The completion callback is
        // empty, so the ad request below goes out without waiting for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource, and the result arrives later through the
        // callback. On failure the field is nulled, so maybeShowInterstitialAd does nothing until
        // a later load succeeds.
        InterstitialAd.load(getActivity(), getResources().getString(StringIds.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        setAd(ad);
                    }

                    // Stores the loaded ad and attaches its screen callbacks; these callbacks are
                    // what chain one ad load to the next.
                    public void setAd(InterstitialAd ad) {
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so it cannot be shown twice.
                                // Until the reload after dismissal succeeds, openings neither show
                                // an ad nor advance adCounter.
                                interstitialAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Mostrar el anuncio intersticial cada tres aperturas de imagen.
     */
    private void maybeShowInterstitialAd() {
        if (FeatureFlags.interstitialAdsEnabled) {
            if (interstitialAd != null) {
                // Trace from 1: the first opening makes 2, the second makes 3, and the third shows
                // the ad and resets to 1.
                if (adCounter == 3) {
                    interstitialAd.show(getActivity());
                    adCounter = 1;
                } else {
                    adCounter++;
                }
            }
        } else {
            Log.d("Log", "Interstitial Ads is Disabled");
        }
    }

    /**
     * Limpiar elementos de la lista.
     */
    public void clearItems() {
        // Always removes index 0, size times, which empties the list front to back. The adapter
        // then gets a single range notification covering 0 to size.
        int size = items.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                items.remove(0);
            }
            adapter.notifyItemRangeRemoved(0, size);
        }
        // The name arrays are emptied with the rows, so the next load rebuilds them index-aligned.
        imageNames.clear();
        categoryNames.clear();
        imageNameArray = new String[0];
        categoryNameArray = new String[0];
    }

    /**
     * Establecer el adaptador.
     */
    public void setupAdapter() {
        // Builds a new adapter on each call and replaces the one on the recycler view; both the
        // network and the cache paths end here.
        adapter = new ImageGridAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.imagesMenu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragmentImages, container, false);

        // Needed so that onCreateOptionsMenu is called and inflates imagesMenu.
        setHasOptionsMenu(true);
        loadInterstitialAd();
        recyclerView = view.findViewById(ViewIds.imagesRecyclerView);
        progressBar = view.findViewById(ViewIds.progressBar);
        swipeRefresh = view.findViewById(ViewIds.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(
                ColorRes.refreshColorPrimary,
                ColorRes.refreshColorSecondary,
                ColorRes.refreshColorTertiary,
                ColorRes.refreshColorQuaternary);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getActivity(), DimenIds.itemOffset);
        recyclerView.addItemDecoration(itemDecoration);

        imageStore = new LatestImagesCache(getActivity());
        items = new ArrayList<>();
        imageNames = new ArrayList<>();
        categoryNames = new ArrayList<String>();
        // Both arrays start at length 0, so the first toArray call allocates an array of the right
        // size.
        imageNameArray = new String[imageNames.size()];
        categoryNameArray = new String[categoryNames.size()];

        network = new NetworkUtils(getActivity());

        // Tap and long press are routed through RecyclerItemTouchListener; both open the same
        // detail screen and differ only in their delay.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), recyclerView,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Waits 400 ms before opening the detail screen; the long press waits 1000
                        // ms. A screen left in the meantime opens nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;

                                Intent intent = new Intent(getActivity(),
                                        ActividadDetallesImagen.class);
                                // The position indexes both arrays, which were built in the same
                                // row order as the grid.
                                intent.putExtra("POSITION_ID", position);
                                intent.putExtra("IMAGE_ARRAY", imageNameArray);
                                intent.putExtra("IMAGE_CATNAME", categoryNameArray);
                                startActivity(intent);
                                // Checked after the detail screen is started, so when an ad shows,
                                // it appears over that screen.
                                maybeShowInterstitialAd();
                            }
                        }, 400L);
                    }

                    @Override
                    public void onItemLongClick(View view, final int position) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                Intent intent = new Intent(getActivity(),
                                        ActividadDetallesImagen.class);
                                intent.putExtra("POSITION_ID", position);
                                intent.putExtra("IMAGE_ARRAY", imageNameArray);
                                intent.putExtra("IMAGE_CATNAME", categoryNameArray);
                                startActivity(intent);
                                maybeShowInterstitialAd();
                            }
                        }, 1000L);
                    }
                }
        ));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh spinner shows for 3 s before anything is checked; the fragment may
                // be detached by then, hence the getActivity() null check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            if (NetworkUtils.isConnected(getActivity())) {
                                // Every branch stops the spinner, including the one where the
                                // fragment is gone.
                                swipeRefresh.setRefreshing(false);
                                // The old rows and their name arrays are cleared before a new load.
                                clearItems();
                                // Sends the same latest images request as the first load into the
                                // rows just cleared.
                                new LoadImagesTask().execute(new String[]{"https://images.example/api.php?latest="});
                            } else {
                                swipeRefresh.setRefreshing(false);
                                Toast.makeText(getActivity(), getResources().getString(StringIds.noConnection),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 3000L);

            }
        });

        // Connectivity at view creation picks the path: a network load, or the cached images.
        if (NetworkUtils.isConnected(getActivity()))
            new LoadImagesTask().execute(new String[]{"https://images.example/api.php?latest="});
        else {
            // Sin conexión: usar las imágenes guardadas
            items = imageStore.getImages();
            // An empty cache only shows a message; the adapter is still set up with zero rows.
            if (items.size() == 0) {
                Toast.makeText(getActivity(), getResources().getString(StringIds.noSavedImages),
                        Toast.LENGTH_SHORT).show();
            }
            setupAdapter();

            // toArray reuses the passed array when it is large enough and otherwise returns a new
            // one. After 3 cached items, both arrays have length 3.
            for (int i = 0; i < items.size(); i++) {
                currentItem = (ImageItem) items.get(i);
                imageNames.add(currentItem.getImage());
                imageNameArray = (String[]) imageNames.toArray(imageNameArray);
                categoryNames.add(currentItem.getCategoryName());
                categoryNameArray = (String[]) categoryNames.toArray(categoryNameArray);

            }
        }
        return view;
    }

    /**
     * Detecta toques y pulsaciones largas sobre los elementos.
     */
    class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemTouchListener(Context context,
                                         final RecyclerView recyclerView,
                                         ItemClickListener listener) {

            this.listener = listener;
            // All touch events reach this detector through onInterceptTouchEvent, which turns taps
            // and long presses into listener calls.
            gestureDetector = new GestureDetector(context, new
                    GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // Returning true marks the tap, so onInterceptTouchEvent reports a
                            // click on the up event.
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // The position comes from the child under the long-press point; a
                            // press outside any child is ignored.
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && listener != null) {
                                listener.onItemLongClick(child,
                                        recyclerView.getChildAdapterPosition(child));
                            }
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Because of the && order, the detector only sees events that land on a child while a
            // listener exists, so touches on empty space are never fed to it.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector
                    .onTouchEvent(e)) {
                listener.onItemClick(child, view.getChildAdapterPosition(child));
            }
            // Always returns false, so the RecyclerView keeps handling scrolling and its children
            // still receive touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Interfaz de clic de elemento.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Carga de imágenes en segundo plano.
     */
    private class LoadImagesTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background fetch; parseImages hides it again on success and on an
            // empty result alike.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object[] urls) {
            // The cast works because execute received the String[] itself as its varargs array.
            return downloadJson((String[]) urls);
        }

        protected String downloadJson(String... urls) {
            // Runs off the main thread and uses only the first URL. Its result may be null or
            // empty, which parseImages checks for.
            return NetworkUtils.fetchJson(urls[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseImages((String) result);
        }

        protected void parseImages(String response) {
            // Runs on the main thread through onPostExecute, so it can touch views and the adapter
            // directly.
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);

            JSONObject jsonobj;
            JSONArray jsonarray;

            // A null or empty response shows the no-data message, while the screen is still there,
            // and leaves the list and adapter as they were.
            if ((response != null) && (response.length() != 0)) {
                try {
                    jsonobj = new JSONObject(response);
                    // The response must be an object holding an array under "ArteBiblico". A
                    // missing key throws and is caught below.
                    jsonarray = jsonobj.getJSONArray("ArteBiblico");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject image = jsonarray.getJSONObject(i);
                        ImageItem item = new ImageItem();

                        // Each entry is written to the cache as well as added to items, which lets
                        // a later offline start show it.
                        imageStore.saveImage(new ImageItem(image.getString("category_name"),
                                image.getString("image")));

                        item.setCategoryName(image.getString("category_name"));
                        item.setImage(image.getString("image"));
                        items.add(item);
                    }
                } catch (JSONException e) {
                    // A bad entry stops the parse, but the rows already added stay, and the arrays
                    // and adapter below are still built from them.
                    e.printStackTrace();
                }
                // The arrays are built from every item in the list; a refresh has emptied both
                // first, so they stay index-aligned with items.
                for (int i = 0; i < items.size(); i++) {
                    currentItem = (ImageItem) items.get(i);
                    imageNames.add(currentItem.getImage());
                    imageNameArray = (String[]) imageNames.toArray(imageNameArray);
                    categoryNames.add(currentItem.getCategoryName());
                    categoryNameArray = (String[]) categoryNames.toArray(categoryNameArray);

                }
                // A new adapter is installed over the filled list even when parsing stopped early.
                setupAdapter();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getResources().getString(StringIds.noData),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
