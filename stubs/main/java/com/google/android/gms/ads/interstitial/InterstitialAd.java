// Stand-in for the Google Mobile Ads SDK's InterstitialAd: load never fills, so the callback always
// gets onAdFailedToLoad on the main thread and no ad instance is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.internal.client.AdViewController;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        AdViewController.onMain(() -> loadCallback.onAdFailedToLoad(AdViewController.noFill()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
