/*
 * Covers both ways out of the Notificaciones screen, siguiente and noquiero, and asserts that each
 * ends with MenuInicio started and the screen finishing. siguiente requests POST_NOTIFICATIONS
 * with request code 333 unless the permission is already granted. In that case the menu opens only
 * after onRequestPermissionsResult, whatever the answer.
 */
package com.selrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.menu.ViewIds;

/** The notification permission screen: every way out opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    /**
     * The permission the screen must ask for, compared with the first entry of the recorded
     * request.
     */
    private static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";

    private static void assertOpensMenu(Notificaciones screen) {
        assertEquals(MenuInicio.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void siguienteAsksForThePermissionAndAnyAnswerOpensTheMenu() {
        // Each answer gets a fresh screen, so the granted path and the denied path each have to
        // end in the menu.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            Notificaciones screen = Robolectric.buildActivity(Notificaciones.class).setup().get();
            screen.findViewById(ViewIds.siguiente).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            assertEquals(333, request.requestCode);
            assertEquals(PERMISSION, request.requestedPermissions[0]);
            // The system permission dialog must be the first started activity; the menu is
            // expected only after the result callback below.
            assertEquals("the system dialog, not the menu, comes first", PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(screen).getNextStartedActivity().getAction());

            // Calls the result callback directly with the same code 333 the request used, as the
            // system would after the dialog closes.
            screen.onRequestPermissionsResult(333, new String[]{PERMISSION}, new int[]{answer});
            assertOpensMenu(screen);
        }
    }

    @Test
    public void siguienteWithThePermissionGrantedSkipsTheRequest() {
        Notificaciones screen = Robolectric.buildActivity(Notificaciones.class).setup().get();
        // Granting before the click means no request is recorded and the menu opens at once.
        shadowOf(screen.getApplication()).grantPermissions(PERMISSION);
        screen.findViewById(ViewIds.siguiente).performClick();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertOpensMenu(screen);
    }

    @Test
    public void noquieroOpensTheMenuWithoutAsking() {
        Notificaciones screen = Robolectric.buildActivity(Notificaciones.class).setup().get();
        screen.findViewById(ViewIds.noquiero).performClick();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertOpensMenu(screen);
    }
}
