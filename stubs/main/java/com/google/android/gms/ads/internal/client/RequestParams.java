// Stand-in for the Google Mobile Ads SDK's internal request parameters, filled by the project's
// AdRequest builder (com.google.android.gms.ads.AbstractAdRequestBuilder).
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RequestParams {
    final Set<String> keywords = new LinkedHashSet<>();
    final Set<String> testDevices = new LinkedHashSet<>();
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    boolean childDirected;
    boolean manualImpressions;

    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void removeTestDevice(String deviceId) {
        testDevices.remove(deviceId);
    }

    public void addNetworkExtras(Class<?> adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
    }

    public void setTagForChildDirectedTreatment(boolean enabled) {
        childDirected = enabled;
    }

    public void setManualImpressionsEnabled(boolean enabled) {
        manualImpressions = enabled;
    }
}
