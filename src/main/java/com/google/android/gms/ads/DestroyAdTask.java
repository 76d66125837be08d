/*
 * Runnable that destroys a banner view's controller when run; the view is fixed at construction in
 * a public final field, so the task can be posted and run later.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.AdCrashReporter;

public final class DestroyAdTask implements Runnable {
  public final BaseAdView adView;
  
  public DestroyAdTask(BaseAdView adView) {
    this.adView = adView;
  }
  
  public final void run() {
    // IllegalStateException is reported under "BaseAdView.destroy" and swallowed; other exceptions
    // still propagate.
    try {
      adView.adViewController.destroy();
      return;
    } catch (IllegalStateException illegalStateException) {
      AdCrashReporter.get(adView.getContext()).report(illegalStateException, "BaseAdView.destroy");
      return;
    } 
  }
}
