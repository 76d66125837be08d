package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.oc0;

public final class h_2 implements Runnable {
  public final BaseAdView e;
  
  public final c_2 f;
  
  public h_2(BaseAdView adView, c_2 request) {
    this.e = adView;
    this.f = request;
  }
  
  public final void run() {
    BaseAdView baseAdView = this.e;
    c_2 adRequest = this.f;
    // IllegalStateException from loading the request is reported under "BaseAdView.loadAd" and
    // swallowed; other exceptions still propagate.
    try {
      baseAdView.k.p(adRequest.a);
      return;
    } catch (IllegalStateException illegalStateException) {
      oc0.c(baseAdView.getContext()).b(illegalStateException, "BaseAdView.loadAd");
      return;
    } 
  }
}
