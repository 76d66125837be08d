// Stand-in for the Google Mobile Ads SDK's internal crash reporter: the project's BaseAdView runnables
// report a swallowed IllegalStateException here; the stand-in logs it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class AdCrashReporter {
    private static final AdCrashReporter INSTANCE = new AdCrashReporter();

    public static AdCrashReporter get(Context context) {
        return INSTANCE;
    }

    public void report(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
