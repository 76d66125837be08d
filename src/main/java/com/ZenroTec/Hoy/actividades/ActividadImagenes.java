/*
 * Hosts a screen that shows a collapsing-toolbar fragment under a toolbar with an up arrow, plus
 * an optional AdMob banner. onCreate sets the layout, starts the banner through initAdBanner, sets
 * up the toolbar, and adds the fragment only on a fresh start. Both the up arrow and the back key
 * go through onBackPressed, which finishes this screen and then opens MenuInicio. A static
 * selected index is reset on fresh starts and written into the saved state.
 */
package com.ZenroTec.Hoy.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selrolor.MenuInicio;

import app.menu.FeatureFlags;
import app.menu.LayoutIds;
import app.menu.ViewIds;
import fragments.CollapsingToolbarFragment;

public class ActividadImagenes extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one; onCreate sets it to 0 only when there is no saved state.
     */
    private static int selectedIndex = 0;
    private AdView adView;

    private void initAdBanner() {
        String status;
        // When the flag is off, no ad is requested and the banner keeps the visibility from its
        // layout; either way the status is logged.
        if (FeatureFlags.bannerAdsEnabled) {
            this.adView = findViewById(ViewIds.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A banner that fails to load takes up no space.
                    ActividadImagenes.this.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    // The banner is shown again once an ad arrives.
                    ActividadImagenes.this.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }
            });
            status = "AdMob Banner is Enabled";
        } else {
            status = "AdMob Banner is Disabled";
        }
        Log.d("ActivityWallpaper", status);
    }

    /**
     * super finishes this activity first, and MenuInicio is then started in front, so back leads
     * to MenuInicio rather than only to the previous screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MenuInicio.class);
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityImages);
        Log.d("RTL Mode", "Working in Normal Mode, RTL Mode is Disabled");
        initAdBanner();
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // After recreation the fragment manager restores the fragment by itself, so adding it only
        // on a fresh start keeps a single copy tagged collapsing_toolbar.
        if (savedInstanceState == null) {
            selectedIndex = 0;
            getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, new CollapsingToolbarFragment(), "collapsing_toolbar").commit();
            Log.d("Log", "android 10 no necesita permisos");
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as back, so it also opens MenuInicio; any other item
        // gets the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_index", selectedIndex);
    }
}
