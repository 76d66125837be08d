// Stand-in for the Google Mobile Ads SDK's internal crash reporter: the project's BaseAdView runnables
// report a swallowed IllegalStateException here; the stand-in logs it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class oc0 {
    private static final oc0 INSTANCE = new oc0();

    public static oc0 c(Context context) {
        return INSTANCE;
    }

    public void b(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
