// Stand-in for the Google Mobile Ads SDK's BaseAdView: a banner that never fills. loadAd, pause,
// resume and destroy run the project's h_2, g_2, e_2 and f_2 through the view's ad manager k.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import i5.AdViewController;

public abstract class BaseAdView extends FrameLayout {
    protected final AdViewController k = new AdViewController();

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        k.setAdUnitId(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        k.setAdSize(adSize);
    }

    public void setAdListener(AdListener listener) {
        k.setAdListener(listener);
    }

    public void loadAd(AdRequest adRequest) {
        new h_2(this, adRequest).run();
    }

    public void pause() {
        new g_2(this).run();
    }

    public void resume() {
        new e_2(this).run();
    }

    public void destroy() {
        new f_2(this).run();
    }
}
