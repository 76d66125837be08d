/*
 * Drives the Inicio splash screen with Robolectric's main looper clock. afterSplash() advances ten
 * seconds and returns the one screen the splash started. The first run goes to Notificaciones and
 * sets BIBLIACRISTIANASHOY to false, so a second run goes straight to MenuInicio. An opened
 * OneSignal notification delivered before the splash is built picks the target by its artebiblico
 * value. Unknown, absent or null data fall back to MenuInicio.
 */
package com.selrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ZenroTec.Hoy.actividades.ActividadImagenes;
import com.dortaria.biblia.activities.ActividadAudio;
import com.onesignal.OneSignal;
import com.sytenex.reelcristiano.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.menu.PreferenceStore;
import app.menu.StringIds;
import app.menu.ViewIds;

/** The splash: a phrase, the 10 s wait, the once-only notification screen and push routing. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noHandlerYet() {
        // Resets the opened-notification handler so a handler left by an earlier test never sees
        // this test's notifications.
        OneSignal.setNotificationOpenedHandler(null);
    }

    /** Starts the splash, lets its delay pass and returns the screen it opened. */
    private static Intent afterSplash(Activity splash) {
        // Ten seconds covers the splash delay, while the nine seconds checked below start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void showsAPhraseAndAsksForNotificationsOnlyOnce() {
        Inicio splash = Robolectric.buildActivity(Inicio.class).setup().get();
        List<String> phrases = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // The shown phrase must be one of the thirty resources splashPhrase1 to
            // splashPhrase30, which idOf() looks up by name.
            phrases.add(context.getString(idOf("splashPhrase" + i)));
        }
        String shown = ((TextView) splash.findViewById(ViewIds.phraseText)).getText().toString();
        assertTrue(shown, phrases.contains(shown));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(Notificaciones.class.getName(), afterSplash(splash).getComponent().getClassName());
        // After the first splash the preference is false, which is why the next splash skips
        // Notificaciones.
        assertFalse(new PreferenceStore(context).getPreference("BIBLIACRISTIANASHOY"));

        Inicio again = Robolectric.buildActivity(Inicio.class).setup().get();
        assertEquals(MenuInicio.class.getName(), afterSplash(again).getComponent().getClassName());
    }

    private static int idOf(String field) {
        try {
            // Reads the static int field of StringIds with that name; a missing name fails the
            // test with an AssertionError instead of a checked exception.
            return StringIds.class.getField(field).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(field, e);
        }
    }

    @Test
    public void openedNotificationRoutesByArtType() throws Exception {
        // Marks the notification screen as already seen, so each route below leads straight to its
        // target.
        new PreferenceStore(context).setPreference("BIBLIACRISTIANASHOY", false);
        Object[][] routes = {
                {"arte_imagenes", ActividadImagenes.class},
                {"arte_versiculos", VersiculosTodosLosDias.class},
                {"arte_reflexion", ReflexionesAudio.class},
                {"arte_videos", MainActivity.class},
                {"arte_audiobiblia", ActividadAudio.class},
                {"arte_desconocido", MenuInicio.class},
                {null, MenuInicio.class}, // put(key, null) leaves the key out
        };
        for (Object[] route : routes) {
            OneSignal.setNotificationOpenedHandler(null);
            // The notification is delivered while no handler is set, before the splash exists, so
            // the splash built next is the one expected to route it.
            OneSignal.deliverOpenedNotification(new JSONObject().put("artebiblico", route[0]));
            Inicio splash = Robolectric.buildActivity(Inicio.class).setup().get();
            Intent opened = afterSplash(splash);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
            // Checked for every route: a pending notification must not make the splash start both
            // its target and the menu.
            assertNull("only one screen opens", shadowOf(splash).getNextStartedActivity());
        }
        // a notification without any data opens the menu as well
        OneSignal.setNotificationOpenedHandler(null);
        OneSignal.deliverOpenedNotification(null);
        Inicio splash = Robolectric.buildActivity(Inicio.class).setup().get();
        assertEquals(MenuInicio.class.getName(), afterSplash(splash).getComponent().getClassName());
        assertNull("only one screen opens", shadowOf(splash).getNextStartedActivity());
    }
}
