// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize calls its listener back on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.internal.client.AdViewController;

public final class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdViewController.onMain(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
