package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.oc0;

public final class e_2 implements Runnable {
  public final BaseAdView e;
  
  public e_2(BaseAdView adView) {
    this.e = adView;
  }
  
  public final void run() {
    BaseAdView baseAdView = this.e;
    // IllegalStateException is reported under "BaseAdView.resume" and swallowed; other exceptions
    // still propagate.
    try {
      baseAdView.k.r();
      return;
    } catch (IllegalStateException illegalStateException) {
      oc0.c(baseAdView.getContext()).b(illegalStateException, "BaseAdView.resume");
      return;
    } 
  }
}
