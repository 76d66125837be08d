/*
 * Collects ad request settings (keywords, network extras, test devices, the child-directed tag and
 * manual impressions) into one RequestParams, which AdRequest reads when it is built. Every adder
 * returns self(), so a subclass can chain calls and get its own type back.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import com.google.android.gms.ads.internal.client.RequestParams;

public abstract class AbstractAdRequestBuilder {
  protected final RequestParams params;
  
  protected AbstractAdRequestBuilder() {
    this.params = new RequestParams();
    // Every builder starts with this test device; addNetworkExtrasBundle can remove it again.
    this.params.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
  }
  
  public AbstractAdRequestBuilder addKeyword(String keyword) {
    this.params.addKeyword(keyword);
    return self();
  }
  
  public AbstractAdRequestBuilder addNetworkExtrasBundle(Class adapterClass, Bundle extras) {
    this.params.addNetworkExtras(adapterClass, extras);
    // extras must not be null when adapterClass is AdMobAdapter; a true "_emulatorLiveAds" drops
    // the default test device.
    if (adapterClass.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds"))
      this.params.removeTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); 
    return self();
  }
  
  /**
   * Subclasses return themselves here, as AdRequest.Builder does, so chained calls stay on the
   * concrete builder.
   */
  protected abstract AbstractAdRequestBuilder self();
  
  /**
   * The final adders cannot be overridden, while addKeyword and addNetworkExtrasBundle can.
   */
  public final AbstractAdRequestBuilder addTestDevice(String deviceId) {
    this.params.addTestDevice(deviceId);
    return self();
  }
  
  public final AbstractAdRequestBuilder setTagForChildDirectedTreatment(boolean enabled) {
    this.params.setTagForChildDirectedTreatment(enabled);
    return self();
  }
  
  public final AbstractAdRequestBuilder setManualImpressionsEnabled(boolean enabled) {
    this.params.setManualImpressionsEnabled(enabled);
    return self();
  }
}
