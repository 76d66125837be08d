/*
 * Opens the image viewer with an intent shaped as the gallery builds it (start position, image
 * names and parallel category names), then checks shake paging, the favourite toggle and its
 * toolbar icon, and sharing. Uses the same server and waitUntil as the gallery tests. Share tests
 * poll because the image is downloaded and saved off the main thread before any chooser starts.
 */
package com.ZenroTec.Hoy.actividades;

import static com.ZenroTec.Hoy.actividades.ImagenesGalleryTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import app.menu.DrawableIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import favorites.FavoritesDb;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The image viewer: paging, shake, the favourite toggle and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ImagenesViewerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Before
    public void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private ActividadDetallesImagen open(String... names) {
        // Every name is paired with "Salmos", so both arrays have the same length.
        String[] categories = new String[names.length];
        java.util.Arrays.fill(categories, "Salmos");
        Intent intent = new Intent(context, ActividadDetallesImagen.class)
                .putExtra("POSITION_ID", 0)
                .putExtra("IMAGE_ARRAY", names)
                .putExtra("IMAGE_CATNAME", categories);
        ActividadDetallesImagen viewer = Robolectric.buildActivity(ActividadDetallesImagen.class, intent).setup().get();
        // Idles so work posted during setup, such as menu creation, has run before any assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private void shake(ActividadDetallesImagen viewer, float force) throws InterruptedException {
        // Sleeps 250 ms first, so consecutive readings are that far apart in real time.
        Thread.sleep(250);
        // Calls the sensor callback directly, with the same force on all three axes.
        viewer.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{force, force, force}).build());
    }

    @Test
    public void pagerHoldsTheListAndAShakeMovesToTheNextPage() throws Exception {
        ActividadDetallesImagen viewer = open("salmo_1.png", "salmo_2.png", "promesa_1.png");
        ViewPager pager = viewer.findViewById(ViewIds.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // A force of 5 per axis stays on page 0, while 15 moves to page 1, so the shake threshold
        // lies between them.
        shake(viewer, 5f);
        assertEquals(0, pager.getCurrentItem());
        shake(viewer, 15f);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void favouriteFabStoresAndRemovesTheShownImageAndTheIconFollows() {
        ActividadDetallesImagen viewer = open("salmo_1.png", "salmo_2.png");
        FavoritesDb db = new FavoritesDb(context);
        // The first toolbar item shows the favourite state of the current page through its icon.
        MenuItem state = ((Toolbar) viewer.findViewById(ViewIds.toolbar)).getMenu().getItem(0);

        viewer.findViewById(ViewIds.favoriteFab).performClick();
        // The stored favourite carries the shown image's category from IMAGE_CATNAME.
        assertEquals("Salmos", db.getFavoritesByImage("salmo_1.png").get(0).getCategoryName());
        assertEquals(DrawableIds.favoriteOn, shadowOf(state.getIcon()).getCreatedFromResId());

        // Another page shows its own state.
        ((ViewPager) viewer.findViewById(ViewIds.viewPager)).setCurrentItem(1);
        assertEquals(DrawableIds.favoriteOff, shadowOf(state.getIcon()).getCreatedFromResId());
        ((ViewPager) viewer.findViewById(ViewIds.viewPager)).setCurrentItem(0);

        viewer.findViewById(ViewIds.favoriteFab).performClick();
        assertEquals(0, db.getFavoritesByImage("salmo_1.png").size());
        assertEquals(DrawableIds.favoriteOff, shadowOf(state.getIcon()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheDownloadedFileThroughTheFileProvider() throws Exception {
        // Resets shared FileProvider state through a helper in another test class before sharing.
        com.dortaria.biblia.activities.ListadeCapitulosTest.resetFileProvider();
        ActividadDetallesImagen viewer = open("salmo_1.png");
        viewer.findViewById(ViewIds.shareImageFab).performClick();
        // Waits for the chooser, since it only starts after the download finishes.
        waitUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dortaria.biblia.provider", stream.getAuthority());
        // The file is saved under the app's pictures directory, in the appFolder subfolder, with a
        // "Compartir__" prefix, and must not be empty.
        File saved = new File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                context.getString(StringIds.appFolder) + "/Compartir__salmo_1.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void failedDownloadSharesNothingAndSaysSo() throws Exception {
        // The server has no image by this name, so the download fails: the load_error toast
        // appears and no chooser starts.
        ActividadDetallesImagen viewer = open("missing.png");
        viewer.findViewById(ViewIds.shareImageFab).performClick();
        String error = context.getString(StringIds.load_error);
        waitUntil(() -> ShadowToast.showedToast(error));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void imageThatCannotBeSavedSharesNothingAndSaysSo() throws Exception {
        ActividadDetallesImagen viewer = open("salmo_1.png");
        // With external storage not mounted, saving fails after the download and gives the same
        // error.
        ShadowEnvironment.setExternalStorageState("unknown"); // no external storage to save into
        viewer.findViewById(ViewIds.shareImageFab).performClick();
        String error = context.getString(StringIds.load_error);
        waitUntil(() -> ShadowToast.showedToast(error));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
