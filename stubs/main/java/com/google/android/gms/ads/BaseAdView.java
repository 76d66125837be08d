// Stand-in for the Google Mobile Ads SDK's BaseAdView: a banner that never fills. loadAd, pause,
// resume and destroy run the project's LoadAdTask, PauseAdTask, ResumeAdTask and DestroyAdTask through
// the view's ad manager.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.AdViewController;

public abstract class BaseAdView extends FrameLayout {
    protected final AdViewController adViewController = new AdViewController();

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        adViewController.setAdUnitId(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        adViewController.setAdSize(adSize);
    }

    public void setAdListener(AdListener listener) {
        adViewController.setAdListener(listener);
    }

    public void loadAd(AdRequest adRequest) {
        new LoadAdTask(this, adRequest).run();
    }

    public void pause() {
        new PauseAdTask(this).run();
    }

    public void resume() {
        new ResumeAdTask(this).run();
    }

    public void destroy() {
        new DestroyAdTask(this).run();
    }
}
