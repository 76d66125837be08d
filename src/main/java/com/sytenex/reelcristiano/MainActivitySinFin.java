/*
 * Shows the same feed as MainActivity in a ViewPager2, but in shuffled order, with an adaptive
 * banner ad. onCreate checks connectivity and starts VideoListLoader, which fetches the feed text
 * on a background thread and returns it to showVideos on the main thread. showVideos parses a JSON
 * array of objects with videoUrl, title and description, repeats the list five times, shuffles it
 * and hands it to a VideoAdapter. The loader and the activity share the loading bar and the error
 * view around the request. The banner is requested once, after the first layout pass, so the ad
 * container's width is known.
 */
package com.sytenex.reelcristiano;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selrolor.MenuInicio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videos.VideoAdapter;
import videos.VideoItem;

public class MainActivitySinFin extends AppCompatActivity {
    ViewPager2 pager;
    ArrayList<VideoItem> videoList;
    ProgressBar loadingBar;
    View errorView;
    LinearLayout noInternetLayout;

    /**
     * Same loader as the one in the plain feed screen; it returns the feed text unchanged and the
     * activity shuffles it.
     */
    private static class VideoListLoader extends AsyncTask<String, Void, String> {
        /**
         * Weak, so a request still running after the activity closes does not keep it in memory;
         * each callback checks for null and does nothing once it is gone.
         */
        private WeakReference<MainActivitySinFin> activityReference;

        VideoListLoader(MainActivitySinFin activity) {
            activityReference = new WeakReference<>(activity);
        }

        /**
         * Called synchronously by execute() on the main thread, so loadingBar has to be assigned
         * before fetchVideos.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivitySinFin activity = activityReference.get();
            if (activity != null) {
                activity.showLoading();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            return downloadJson(urls);
        }

        /**
         * Only urls[0] is used. The \A delimiter makes the first Scanner token the whole stream,
         * so the full body comes back as one string, or an empty string for an empty body. Any
         * IOException while connecting or reading returns null; the finally block disconnects in
         * both cases, including when getInputStream throws.
         */
        protected String downloadJson(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                     Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
                    return scanner.hasNext() ? scanner.next() : "";
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Runs on the main thread after the download. Null turns the error view on directly; every
         * other string, even an empty one, is passed to showVideos, where new JSONArray("") throws
         * and showError shows the same view again.
         */
        protected void handleResult(String result) {
            MainActivitySinFin activity = activityReference.get();
            if (activity != null) {
                activity.hideLoading();
                if (result == null) {
                    activity.findViewById(ViewIds.error_view).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(ViewIds.error_view).setVisibility(View.GONE);
                    activity.showVideos(result);
                }
            }
        }
    }

    /**
     * Requires an active network that reports connected; otherwise onCreate shows the no-internet
     * layout and never starts the loader.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Fires the loader and returns immediately; results come back through handleResult, so the
     * return value is always null.
     */
    private String fetchVideos(String jsonUrl) {
        new VideoListLoader(this).execute(jsonUrl);
        return null;
    }





    /**
     * Each array element becomes one VideoItem; any missing key or non-object element throws
     * JSONException, which drops the whole feed and shows the error view. An empty array simply
     * gives the pager an adapter with no items.
     */
    private void showVideos(String jsonString) {
        if (jsonString != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                List<VideoItem> rawVideoList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videoObject = jsonArray.getJSONObject(i);
                    String videoUrl = videoObject.getString("videoUrl");
                    String videoTitle = videoObject.getString("title");
                    String videoDescription = videoObject.getString("description");
                    rawVideoList.add(new VideoItem(videoUrl, videoTitle, videoDescription));
                }

                // Five copies of the parsed list are joined and then shuffled, so a feed of A, B,
                // C gives 15 pages in a random order that changes with every load, and copies of
                // one video can land next to each other.
                ArrayList<VideoItem> fullList = new ArrayList<>(rawVideoList);
                fullList.addAll(rawVideoList); // 2
                fullList.addAll(rawVideoList); // 3
                fullList.addAll(rawVideoList); // 4
                fullList.addAll(rawVideoList); // 5

                // shuffle
                Collections.shuffle(fullList);

                VideoAdapter adapter = new VideoAdapter(fullList);
                pager.setAdapter(adapter);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showError();
    }



    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void showNoInternet() {
        noInternetLayout.setVisibility(View.VISIBLE);
    }
    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    private ProgressBar spinner;

    // Banner
    private String adUnitId;
    private AdView adView;
    private FrameLayout adContainer;
    private boolean adRequested = false;

    private void loadAd() {
        adView.setAdUnitId(adUnitId);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Adaptive banners take a width in density-independent units. An unmeasured container reports
     * 0, so the screen width is used instead; for example 1440 px at density 3.5 gives (int) 411.4
     * = 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * INVISIBLE keeps the bar's space in the layout instead of collapsing it as GONE would.
     */
    private void hideLoading() {
        loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * After the default back handling, MenuInicio is started, so going back from this feed opens
     * that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(MainActivitySinFin.this, MenuInicio.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);

        // The empty completion callback means nothing waits for initialisation; loadAd runs
        // independently of it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // Pantalla completa
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Must run before fetchVideos: execute() calls onPreExecute right away, which uses
        // loadingBar, and handleResult later uses the error view.
        pager = findViewById(ViewIds.view_pager);
        loadingBar = findViewById(ViewIds.progress_bar);
        adUnitId = getString(StringIds.ad_unit_id);

        View loadingView = getLayoutInflater().inflate(LayoutIds.progress_layout, null);
        spinner = loadingView.findViewById(ViewIds.spinner);
        noInternetLayout =  findViewById(ViewIds.no_internet_layout);

        videoList = new ArrayList<>();
        errorView = findViewById(ViewIds.error_view);



        // Setting the error view to GONE here happens before any loader result, since
        // onPostExecute is posted to the main thread and cannot run until onCreate has returned.
        if (isNetworkAvailable()) {
            String jsonUrl = "https://media.sample-site.example/wp-json/feed/v1/videos";
            fetchVideos(jsonUrl);
            findViewById(ViewIds.error_view).setVisibility(View.GONE);
        } else {
            showNoInternet();
        }
        // Banner
        adContainer = findViewById(ViewIds.ad_container);


        // Attached empty here; unit id and size are set in loadAd once the container has been laid
        // out.
        adView = new AdView(this);
        adContainer.addView(adView);

        // Fires on every layout pass and is never removed; the adRequested flag limits loadAd to
        // the first pass, when adContainer has a real width.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!adRequested) {
                            adRequested = true;
                            loadAd();
                        }
                    }
                });

    }

}
