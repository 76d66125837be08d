/*
 * Runs one banner load on the caller's thread: it passes the request's internal form to the view's
 * ad manager, and any IllegalStateException from that load is reported rather than thrown.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.AdCrashReporter;

public final class LoadAdTask implements Runnable {
  public final BaseAdView adView;
  
  public final AdRequest adRequest;
  
  public LoadAdTask(BaseAdView adView, AdRequest adRequest) {
    this.adView = adView;
    this.adRequest = adRequest;
  }
  
  public final void run() {
    try {
      adView.adViewController.loadAd(adRequest.internalRequest);
      return;
    } catch (IllegalStateException illegalStateException) {
      AdCrashReporter.get(adView.getContext()).report(illegalStateException, "BaseAdView.loadAd");
      return;
    } 
  }
}
