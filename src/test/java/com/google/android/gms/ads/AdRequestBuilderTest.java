/*
 * Checks how AdRequest.Builder turns keywords, test devices and network extras into the
 * InternalAdRequest that build().getInternalRequest() returns. Every builder starts with
 * DEFAULT_DEVICE among its test devices. An AdMobAdapter extras Bundle whose _emulatorLiveAds flag
 * is true removes that device. A false flag, or a true flag filed under another adapter class,
 * leaves it in place.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.internal.client.InternalAdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest {
    /**
     * The test device each built request carries unless AdMob extras switch emulator live ads on,
     * as the assertions below expect.
     */
    private static final String DEFAULT_DEVICE = "B3EEABB8EE11C2BE770B684D95219ECB";

    /**
     * Builds an extras bundle whose only entry is the _emulatorLiveAds flag the tests vary.
     */
    private static Bundle emulatorLiveAds(boolean live) {
        Bundle extras = new Bundle();
        extras.putBoolean("_emulatorLiveAds", live);
        return extras;
    }

    @Test
    public void keywordsAndTestDevicesReachTheRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addKeyword("salmos").addTestDevice("MI_DISPOSITIVO");
        InternalAdRequest request = builder.build().getInternalRequest();
        assertEquals(Collections.singleton("salmos"), request.getKeywords());
        assertEquals(new HashSet<>(Arrays.asList(DEFAULT_DEVICE, "MI_DISPOSITIVO")), request.getTestDevices());
    }

    @Test
    public void onlyATrueEmulatorLiveAdsForAdMobDropsTheDefaultTestDevice() {
        AdRequest.Builder live = new AdRequest.Builder();
        Bundle extras = emulatorLiveAds(true);
        live.addTestDevice("MI_DISPOSITIVO").addNetworkExtrasBundle(AdMobAdapter.class, extras);
        InternalAdRequest request = live.build().getInternalRequest();
        assertEquals(Collections.singleton("MI_DISPOSITIVO"), request.getTestDevices());
        // assertSame rather than assertEquals, because the request must return the very Bundle
        // that was passed in.
        assertSame(extras, request.getNetworkExtrasBundle(AdMobAdapter.class));

        AdRequest.Builder notLive = new AdRequest.Builder();
        notLive.addNetworkExtrasBundle(AdMobAdapter.class, emulatorLiveAds(false));
        assertEquals(Collections.singleton(DEFAULT_DEVICE), notLive.build().getInternalRequest().getTestDevices());

        AdRequest.Builder otherAdapter = new AdRequest.Builder();
        otherAdapter.addNetworkExtrasBundle(Object.class, emulatorLiveAds(true));
        assertEquals(Collections.singleton(DEFAULT_DEVICE), otherAdapter.build().getInternalRequest().getTestDevices());
    }
}
