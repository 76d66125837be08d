/*
 * Shows the bookmarks screen: a toolbar with an up arrow and a title from a string resource, a
 * coloured status bar, and a ColorsFragment placed in the content frame while the pager, the tabs
 * and the secondary areas are hidden. onCreate also opens a shared-preferences file with an
 * editor, works out 4 dp in pixels, and hands the banner view to AdViewHelper. The up arrow is
 * routed to onBackPressed, which keeps the default back behaviour.
 */
package com.ZenroTec.Hoy.actividades;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.menu.ColorRes;
import app.menu.StringIds;
import app.menu.ViewIds;
import app.menu.LayoutIds;

import app.ui.ColorsFragment;

import banner.AdViewHelper;

public class MenuMisMarcadores extends AppCompatActivity {
    /**
     * Pixel size of 4 dp on this device, set in onCreate.
     */
    private float fourDpPx;
    private String packageName;
    SharedPreferences prefs;
    public boolean initialized = false;
    TabLayout tabLayout;
    SharedPreferences.Editor prefsEditor;
    ViewPager viewPager;


    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both refer to the same preferences file opened in mode 0, which is Context.MODE_PRIVATE.
        this.prefsEditor = getSharedPreferences("biblabillingpref", 0).edit();
        this.prefs = getSharedPreferences("biblabillingpref", 0);
        setContentView(LayoutIds.myBookmarks);
        new AdRequest.Builder().build();

        Toolbar toolbar = findViewById(ViewIds.bookmarksToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.statusBar));
        this.viewPager = findViewById(ViewIds.viewPager);
        this.tabLayout = findViewById(ViewIds.tabLayout);
        // Only the ad view and the content frame stay visible.
        findViewById(ViewIds.secondaryContent).setVisibility(View.GONE);
        findViewById(ViewIds.secondaryBar).setVisibility(View.GONE);
        findViewById(ViewIds.adView).setVisibility(View.VISIBLE);
        findViewById(ViewIds.contentFrame).setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        getSupportActionBar().setTitle(StringIds.bookmarksTitle);
        // replace, unlike add, swaps out any fragment restored after recreation, so the frame
        // never holds two stacked ColorsFragment instances.
        fragmentManager.beginTransaction().replace(ViewIds.contentFrame, new ColorsFragment()).commit();
        // densityDpi over the 160 dpi baseline, times 4; e.g. 480 dpi gives 480 / 160 × 4 = 12 px.
        this.fourDpPx = getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * 4.0f;
        this.packageName = getPackageName();
        final AdView mAdView = findViewById(ViewIds.adView);
        new AdViewHelper(mAdView);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it behaves like the back key; other items go to
        // the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
