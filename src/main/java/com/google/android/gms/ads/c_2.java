package com.google.android.gms.ads;

import i5.InternalAdRequest;

public class c_2 {
  protected final InternalAdRequest a;
  
  protected c_2(com.google.android.gms.ads.a_2 builder) {
    this.a = new InternalAdRequest(builder.a, null);
  }
  
  public final InternalAdRequest a() {
    return this.a;
  }
  
  public static class a_2 extends com.google.android.gms.ads.a_2 {
    /**
     * Each call builds a new request from this builder's params.
     */
    public c_2 g() {
      return new c_2(this);
    }
    
    public a_2 c() {
      return this;
    }
  }
}
