// Stand-in for the Google Mobile Ads SDK's internal banner manager (BaseAdView's field k): it never
// fills, so every request ends in the listener's onAdFailedToLoad (no fill), posted to the main thread
// as the SDK's callbacks are, so a listener set right after loadAd still hears it.
package i5;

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

    /** loadAd */
    public void p(InternalAdRequest request) {
        onMain(() -> {
            if (listener != null && !destroyed) listener.onAdFailedToLoad(noFill());
        });
    }

    /** pause */
    public void q() {
        // nothing is shown, so nothing to pause
    }

    /** resume */
    public void r() {
        // nothing is shown, so nothing to resume
    }

    /** destroy */
    public void n() {
        destroyed = true;
        listener = null;
    }
}
