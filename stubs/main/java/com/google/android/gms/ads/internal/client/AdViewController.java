// Stand-in for the Google Mobile Ads SDK's internal banner manager (BaseAdView's field
// adViewController): it never fills, so every request ends in the listener's onAdFailedToLoad (no
// fill), posted to the main thread as the SDK's callbacks are, so a listener set right after loadAd
// still hears it.
package com.google.android.gms.ads.internal.client;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class AdViewController {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(InternalAdRequest request) {
        onMain(() -> {
            if (listener != null && !destroyed) listener.onAdFailedToLoad(noFill());
        });
    }

    public void pause() {
        // nothing is shown, so nothing to pause
    }

    public void resume() {
        // nothing is shown, so nothing to resume
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
