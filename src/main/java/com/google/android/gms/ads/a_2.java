package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import i5.RequestParams;

public abstract class a_2 {
  protected final RequestParams a;
  
  protected a_2() {
    this.a = new RequestParams();
    // Every builder starts with this test device; b can remove it again.
    this.a.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
  }
  
  public a_2 a(String keyword) {
    this.a.addKeyword(keyword);
    return c();
  }
  
  public a_2 b(Class adapterClass, Bundle extras) {
    this.a.addNetworkExtras(adapterClass, extras);
    // extras must not be null when adapterClass is AdMobAdapter; a true "_emulatorLiveAds" drops
    // the default test device.
    if (adapterClass.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds"))
      this.a.removeTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); 
    return c();
  }
  
  protected abstract a_2 c();
  
  public final a_2 d(String deviceId) {
    this.a.addTestDevice(deviceId);
    return c();
  }
  
  public final a_2 e(boolean enabled) {
    this.a.setTagForChildDirectedTreatment(enabled);
    return c();
  }
  
  public final a_2 f(boolean enabled) {
    this.a.setManualImpressionsEnabled(enabled);
    return c();
  }
}
