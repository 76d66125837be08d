/*
 * Opens ActividadImagenes after StandInServer has been started once for the class, lets the main
 * looper run pending work, and expects the banner found by ViewIds.adView to end up GONE when it
 * gets no ad.
 */
package com.ZenroTec.Hoy.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.menu.ViewIds;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActividadImagenesBannerTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void bannerThatDoesNotFillIsHidden() {
        ActividadImagenes activity = Robolectric.buildActivity(ActividadImagenes.class).setup().get();
        View banner = activity.findViewById(ViewIds.adView);
        // Idling runs the posted callbacks, so the banner's load outcome is applied before its
        // visibility is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
