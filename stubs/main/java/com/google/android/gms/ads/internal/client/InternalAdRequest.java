// Stand-in for the Google Mobile Ads SDK's internal ad request: a copy of the builder's params at
// build time (the project's AdRequest makes it).
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class InternalAdRequest {
    private final Set<String> keywords;
    private final Set<String> testDevices;
    private final Map<Class<?>, Bundle> networkExtras;

    /** searchAdRequest: unused by the stand-in (the project passes null). */
    public InternalAdRequest(RequestParams params, Object searchAdRequest) {
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(params.keywords));
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(params.testDevices));
        networkExtras = new HashMap<>(params.networkExtras);
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }
}
