/*
 * Follows a cold start end to end. The application object is App, and the package's launch intent
 * names Inicio. After the ten-second splash, tapping noquiero on Notificaciones opens MenuInicio
 * with its Bible entry visible. Each step builds the next activity from the Intent the previous
 * screen started.
 */
package com.selrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dortaria.biblia.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.menu.ViewIds;

/** The program's start: the system makes the application, then launches the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any screen in the chain is built.
        standin.StandInServer.start();
    }

    @Test
    public void launcherReachesTheMainMenu() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Inicio.class.getName(), launch.getComponent().getClassName());

        // Building Inicio with the launch intent, not a bare one, runs it as the launcher would.
        Inicio splash = Robolectric.buildActivity(Inicio.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // First start on API 33+: the notification screen comes first; declining leads on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Notificaciones ask = Robolectric.buildActivity(Notificaciones.class, next).setup().get();
        ask.findViewById(ViewIds.noquiero).performClick();

        // The menu is built from the Intent the notification screen started, so the chain fails
        // here if noquiero started nothing.
        MenuInicio menu = Robolectric.buildActivity(MenuInicio.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(ViewIds.menuBiblia).getVisibility());
    }
}
