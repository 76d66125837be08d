/*
 * Shows a one-column list of wallpaper items for the category held in AppState, loaded from a
 * network endpoint when connected and from CategoryDatabase otherwise. FetchCategoriesTask fetches
 * the JSON off the main thread, then on the main thread parses it, stores each item in the
 * database and in the shared categories list, and rebuilds three parallel String arrays of image
 * URLs, names and ids. Those arrays are index-aligned with the adapter rows and are handed, with
 * the tapped position, to ActividadDetallesImagen. Swipe-to-refresh calls clearCategories before
 * refetching so rows and arrays are rebuilt together. Banner and interstitial ads are gated by
 * FeatureFlags, and the interstitial can only appear when an item at position 0 is opened.
 */
package com.ZenroTec.Hoy.actividades;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.list.WallpaperAdapter;
import app.menu.ColorRes;
import app.menu.Dimens;
import app.menu.FeatureFlags;
import app.menu.LayoutIds;
import app.menu.MenuRes;
import app.menu.StringIds;
import app.menu.ViewIds;

import app.data.CategoryDatabase;
import state.AppState;
import util.NetworkUtils;
import model.Wallpaper;
import app.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActividadCategoriasImagenes extends AppCompatActivity {
    AdView adView;
    private InterstitialAd interstitialAd;
    NetworkUtils dataHelper;
    public CategoryDatabase database;
    WallpaperAdapter adapter;
    /**
     * Raw list of Wallpaper objects shared by reference with the adapter built in setupAdapter;
     * the offline path replaces it with the database result before the adapter is built.
     */
    List categories;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh = null;
    /**
     * Starts at 1 so that two increments reach 3, meaning the third counted call shows the
     * interstitial.
     */
    int adCounter = 1;
    /**
     * Each list/array pair holds one field per item, and index i in every array belongs to
     * categories item i; the arrays are regenerated from the lists with toArray after each append.
     */
    ArrayList catIdList;
    String[] catIdArray;
    ArrayList catNameList;
    String[] catNameArray;
    ArrayList imageUrlList;
    String[] imageUrlArray;

    /**
     * The counter only advances while a loaded ad is held; when interstitialAd is null the call
     * does nothing, so the count pauses until a new ad loads. Trace: counter 1 becomes 2, then 3,
     * and the next call shows the ad and resets it to 1.
     */
    private void showInterstitialAd() {
        if (FeatureFlags.interstitialAdsEnabled) {
            if (interstitialAd != null) {
                // The interstitial is shown on every third call
                if (adCounter == 3) {
                    interstitialAd.show(ActividadCategoriasImagenes.this);
                    adCounter = 1;
                } else {
                    adCounter=adCounter + 1;
                }
            }
        } else {
            Log.d("Log","Interstitial Ads is Disabled");
        }
    }


    /**
     * The completion callback is empty, so the banner and interstitial loads that follow in
     * onCreate do not wait for initialization to finish.
     */
    private void initializeAds() {
        if (FeatureFlags.bannerAdsEnabled || FeatureFlags.interstitialAdsEnabled) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
    }


    /**
     * The banner view stays in the layout either way; the listener hides it on a failed load and
     * makes it visible once an ad arrives.
     */
    private void loadBannerAd() {
        if (FeatureFlags.bannerAdsEnabled) {
            adView = findViewById(ViewIds.AD_VIEW);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    ActividadCategoriasImagenes.this.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    ActividadCategoriasImagenes.this.adView.setVisibility(View.VISIBLE);
                }
            });
            Log.d("ActivityWallpaper","AdMob Banner is Enabled");
        } else {
            Log.d("ActivityWallpaper","AdMob Banner is Disabled");
        }
    }


    /**
     * Called from onCreate without checking the interstitial flag; whether a loaded ad is ever
     * displayed is decided in showInterstitialAd. A failed load leaves the field null.
     */
    private void loadInterstitialAd() {
        Log.d("TAG", "showAd");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ActividadCategoriasImagenes.this, getResources().getString(StringIds.INTERSTITIAL_AD_UNIT), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ActividadCategoriasImagenes.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                setAd(interstitialAd);
            }

            // Keeps the loaded ad and wires its lifecycle: the field is cleared as soon as it
            // shows, so one ad is never shown twice, and a fresh load starts when the user
            // dismisses it.
            public void setAd(InterstitialAd interstitialAd) {
                ActividadCategoriasImagenes.this.interstitialAd = interstitialAd;
                ActividadCategoriasImagenes.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ActividadCategoriasImagenes.this.interstitialAd = null;
                    }
                });
            }
        });
    }


    /**
     * Builds a new adapter over the same categories list each time; called after the offline read
     * and after every successful network parse.
     */
    public void setupAdapter() {
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(this, this.categories);
        adapter = wallpaperAdapter;
        recyclerView.setAdapter(wallpaperAdapter);
    }

    // Forwards taps and long presses on list items to the listener
    class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        /**
         * onSingleTapUp returns true so that gestureDetector.onTouchEvent reports true on the up
         * event of a tap, which is the signal onInterceptTouchEvent uses to fire onItemClick; long
         * presses are delivered from inside the detector instead.
         */
        public RecyclerClickListener(final Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (view != null && listener != null) {
                        listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                    }
                }
            });
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Hit-testing uses the RecyclerView captured in the constructor, while the position
            // comes from rv. Returning false keeps every event flowing to the list, so scrolling
            // is not blocked.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below: views are looked up before the lists and listeners that use them,
        // and the data load comes last because it fills the lists and builds the adapter.
        setContentView(LayoutIds.CATEGORIES);
        setTitle(AppState.categoryName);

        Log.d("RTL Mode", "Working in Normal Mode, RTL Mode is Disabled");

        Toolbar toolbar = findViewById(ViewIds.TOOLBAR);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.STATUS_BAR));

        initializeAds();
        loadBannerAd();
        loadInterstitialAd();

        database = new CategoryDatabase(this);
        progressBar = findViewById(ViewIds.PROGRESS_BAR);
        recyclerView = findViewById(ViewIds.RECYCLER_VIEW);
        swipeRefresh = findViewById(ViewIds.SWIPE_REFRESH);
        swipeRefresh.setColorSchemeResources(ColorRes.REFRESH_1, ColorRes.REFRESH_2, ColorRes.REFRESH_3, ColorRes.REFRESH_4);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getApplicationContext(), Dimens.ITEM_SPACING);
        recyclerView.addItemDecoration(spacingItemDecoration);
        categories = new ArrayList();
        imageUrlList = new ArrayList();
        catNameList = new ArrayList();
        catIdList = new ArrayList();
        // The arrays start with length 0; toArray then allocates a correctly sized array whenever
        // the list outgrows it, which is why each toArray result is assigned back to its field.
        imageUrlArray = new String[imageUrlList.size()];
        catNameArray = new String[catNameList.size()];
        catIdArray = new String[catIdList.size()];
        dataHelper = new NetworkUtils(getApplicationContext());
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getApplicationContext(), recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Opens the detail screen after 400 ms, passing the position and the three arrays
                // as they are when the delay ends; the detail screen is expected to index the
                // arrays with POSITION_ID.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), ActividadDetallesImagen.class);
                        intent.putExtra("POSITION_ID", position);
                        intent.putExtra("IMAGE_ARRAY", imageUrlArray);
                        intent.putExtra("IMAGE_CATNAME", catNameArray);
                        intent.putExtra("ITEMID", catIdArray);
                        startActivity(intent);
                         // Only opening the item at position 0 counts toward the interstitial, so
                         // the ad needs three such openings.
                         if(position == 0) {
                            showInterstitialAd();
                          }
                    }
                }, 400);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Same as a tap, with a 1000 ms delay instead of 400 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), ActividadDetallesImagen.class);
                        intent.putExtra("POSITION_ID", position);
                        intent.putExtra("IMAGE_ARRAY", imageUrlArray);
                        intent.putExtra("IMAGE_CATNAME", catNameArray);
                        intent.putExtra("ITEMID", catIdArray);
                        startActivity(intent);
                            if(position == 0) {
                                showInterstitialAd();
                            }
                        }
                }, 1000);
            }
        }));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // After a 3000 ms delay the refresh indicator is stopped on both branches; when
                // connected the list and arrays are emptied before a new fetch so nothing is
                // appended twice, otherwise a connection error toast is shown and the current list
                // is kept.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected(ActividadCategoriasImagenes.this)) {
                            swipeRefresh.setRefreshing(false);
                            clearCategories();
                            // The request URL is built from AppState.categoryId, the same key the
                            // offline path reads from the database.
                            new FetchCategoriesTask().execute(new String[]{"https://api.example/api.php?cat_id=" + AppState.categoryId});
                            return;
                        }
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), getResources().getString(StringIds.CONNECTION_ERROR), Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            }
        });
        // Online, the list comes only from the network and the database is not read; offline, the
        // stored categories for the same categoryId are used.
        if (NetworkUtils.isConnected(this)) {
            new FetchCategoriesTask().execute(new String[]{"https://api.example/api.php?cat_id=" + AppState.categoryId});
            return;
        }
        // Offline path: items stored by earlier successful fetches for this categoryId. An empty
        // result still builds an adapter, so the screen shows an empty list with a toast.
        this.categories = this.database.loadWallpapers(AppState.categoryId);
        if (this.categories.size() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.NO_CATEGORIES), Toast.LENGTH_SHORT).show();
        }
        setupAdapter();
        // Each pass copies the whole list into its array again; with 3 items the final arrays each
        // have length 3, in categories order.
        for (int i = 0; i < this.categories.size(); i++) {
            Wallpaper ins = (Wallpaper) this.categories.get(i);
            this.imageUrlList.add(ins.getImages());
            this.imageUrlArray = (String[]) this.imageUrlList.toArray(this.imageUrlArray);
            this.catNameList.add(ins.getCatName());
            this.catNameArray = (String[]) this.catNameList.toArray(this.catNameArray);
            this.catIdList.add(ins.getCid());
            this.catIdArray = (String[]) this.catIdList.toArray(this.catIdArray);
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs off the main thread, and onPostExecute runs on the main
     * thread, where the views and lists are touched.
     */
    private class FetchCategoriesTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast holds because execute is called with an explicit String array, which
            // becomes the varargs array itself.
            return fetchJson((String[])objects);
        }


        @Override
        protected void onPostExecute(Object object) {
            parseCategories((String)object);
        }

        protected String fetchJson(String... params) {
            // Only the first URL passed to execute is fetched.
            return NetworkUtils.fetchJson(params[0]);
        }

        /**
         * A null or empty response shows a load error and closes the activity. Otherwise each
         * element of the "ArteBiblico" array must have cat_name, images and cid; a JSONException
         * stops parsing at the failing element, but items added before it are kept and still
         * listed.
         */
        protected void parseCategories(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            if (result != null && result.length() != 0) {
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("ArteBiblico");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject zero = array.getJSONObject(i);
                        Wallpaper ins = new Wallpaper();
                        Log.e("og", zero.getString("cat_name") + "");
                        Log.e("og", zero.getString("images") + "");
                        Log.e("og", zero.getString("cid") + "");
                        ins.setCatName(zero.getString("cat_name"));
                        ins.setImages(zero.getString("images"));
                        ins.setCid(zero.getString("cid"));
                        // Every parsed item is written to the database, which is what the offline
                        // path in onCreate reads back later.
                        database.insertWallpaper(ins);
                        categories.add(ins);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appends every item in categories to the lists, so this relies on the lists being
                // empty beforehand: fresh in onCreate, or emptied by clearCategories on refresh.
                for (int k = 0; k < categories.size(); k++) {
                    Wallpaper ins = (Wallpaper) categories.get(k);
                    imageUrlList.add(ins.getImages());
                    imageUrlArray = (String[]) imageUrlList.toArray(imageUrlArray);
                    catNameList.add(ins.getCatName());
                    catNameArray = (String[]) catNameList.toArray(catNameArray);
                    catIdList.add(ins.getCid());
                    catIdArray = (String[]) catIdList.toArray(catIdArray);
                }
                setupAdapter();
                return;
            }
            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.LOAD_ERROR), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.MAIN, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the toolbar home button go to the default handler; home behaves like
        // the back button.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * The int passed to both callbacks is the adapter position of the touched child view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    /**
     * Removes from the front size times, then tells the adapter, which shares this list, that rows
     * 0 to size-1 are gone. Example: with 5 items, index 0 is removed five times and
     * notifyItemRangeRemoved(0, 5) follows. With no items the adapter is never touched, so a
     * refresh that runs before any adapter exists does not dereference it.
     */
    public void clearCategories() {
        int size = this.categories.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.categories.remove(0);
            }
            this.adapter.notifyItemRangeRemoved(0, size);
        }
        // The parallel lists and arrays are emptied with the rows, so the next load rebuilds them
        // index-aligned.
        this.imageUrlList.clear();
        this.catNameList.clear();
        this.catIdList.clear();
        this.imageUrlArray = new String[0];
        this.catNameArray = new String[0];
        this.catIdArray = new String[0];
    }
}
