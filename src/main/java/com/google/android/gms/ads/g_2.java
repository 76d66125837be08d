package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.oc0;

public final class g_2 implements Runnable {
  public final BaseAdView e;
  
  public g_2(BaseAdView adView) {
    this.e = adView;
  }
  
  public final void run() {
    BaseAdView baseAdView = this.e;
    // IllegalStateException is reported under "BaseAdView.pause" and swallowed; other exceptions
    // still propagate.
    try {
      baseAdView.k.q();
      return;
    } catch (IllegalStateException illegalStateException) {
      oc0.c(baseAdView.getContext()).b(illegalStateException, "BaseAdView.pause");
      return;
    } 
  }
}
