/*
 * Exercises the image gallery and the category images screen, online against the StandInServer
 * started once per class and offline with no active network. Gallery pages are reached as child
 * fragments of the fragment tagged "collapsing_toolbar". Loads finish asynchronously, so tests
 * poll with waitUntil, which runs the main looper between checks. The tap and refresh helpers lay
 * the list out at a fixed size, or call the SwipeRefreshLayout's private listener, so real rows
 * are hit and a refresh runs without a gesture. Online tests also check that results land in
 * LatestImagesCache and CategoryDatabase; offline tests fill those same stores directly before
 * building the screen.
 */
package com.ZenroTec.Hoy.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.selrolor.MenuInicio;
import com.squareup.picasso.PicassoProvider;

import app.data.CategoryDatabase;
import app.data.LatestImagesCache;
import app.menu.StringIds;
import app.menu.ViewIds;
import favorites.FavoritesDb;
import model.Banner;
import model.Category;
import model.ImageItem;
import model.Wallpaper;
import state.AppState;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The gallery: latest images, categories and a category's images, online and from their caches. */
@RunWith(RobolectricTestRunner.class)
public class ImagenesGalleryTest {
    /**
     * The application context is also used to open the caches and databases the tests fill and
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so every online load in these tests goes to this
        // server.
        standin.StandInServer.start();
    }

    @Before
    public void picasso() {
        // Registered before each test so that image loading through Picasso has a context under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each round (about 10 s of
     * sleep), so results posted from background work get delivered. The final assert fails the
     * test if the condition never held.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static int count(RecyclerView list) {
        // Returns -1 when no adapter is set yet, so a wait for 0 matches only an adapter that
        // holds no items.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private void offline() {
        // A null active network is how these tests put the screens into their offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private ActividadImagenes gallery() {
        // setup() takes the activity through create, start and resume, so the pages and their
        // first loads begin.
        return Robolectric.buildActivity(ActividadImagenes.class).setup().get();
    }

    private View page(ActividadImagenes activity, int index) {
        // Fragment index 0 is the latest-images page and index 1 the categories page, following
        // the host's child fragment list.
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag("collapsing_toolbar");
        return host.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** A tap on the row at position, as the list's touch listener sees it. */
    private static void tap(RecyclerView list, int position) {
        // After the press, the main looper advances 1100 ms, so anything the list's touch handling
        // schedules within that time runs.
        press(list, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void press(RecyclerView list, int position) {
        // Without a measure and layout no row has a position, and findViewByPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's centre, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point is a short tap; both go to the
        // list, so its item touch listener sees them.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing does not notify the listener, so the private field is read to call
        // onRefresh as a swipe would. If no listener was set, the value is null and the call
        // throws.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        // Advances 3100 ms so refresh work scheduled within that time completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    @Test
    public void galleryShowsLatestImagesCategoriesAndFavouritesAndGoesBackToTheMenu() throws Exception {
        // Stored before the gallery is built, so the favourites list shows it on first load.
        new FavoritesDb(context).insertFavorite(new Banner("Salmos", "salmo_1.png"));
        ActividadImagenes activity = gallery();
        RecyclerView latest = page(activity, 0).findViewById(ViewIds.imagesRecyclerView);
        RecyclerView categories = page(activity, 1).findViewById(ViewIds.categories_list);
        // The server provides five latest images and three categories.
        waitUntil(() -> count(latest) == 5 && count(categories) == 3);
        RecyclerView favourites = activity.findViewById(ViewIds.favoritesList);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals(1, count(favourites));
        // Each online result is kept for offline use.
        assertEquals(5, new LatestImagesCache(context).getImages().size());
        assertEquals(3, new CategoryDatabase(context).getCategories().size());

        // Back starts the main menu explicitly instead of only finishing the gallery.
        activity.onBackPressed();
        assertEquals(MenuInicio.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationKeepsTheToolbarAsActionBarWithUp() {
        // recreate() destroys and rebuilds the activity as a configuration change would; the
        // toolbar must still show the up arrow.
        ActividadImagenes activity = Robolectric.buildActivity(ActividadImagenes.class).setup().recreate().get();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tapOpensTheViewerAndRefreshKeepsTheNamesAlignedWithTheList() throws Exception {
        ActividadImagenes activity = gallery();
        View images = page(activity, 0);
        RecyclerView latest = images.findViewById(ViewIds.imagesRecyclerView);
        waitUntil(() -> count(latest) == 5);
        // Waiting for five again after the refresh checks that the names passed to the viewer
        // match the reloaded list, not the earlier one.
        refresh(images.findViewById(ViewIds.swipeRefreshLayout));
        waitUntil(() -> count(latest) == 5);
        tap(latest, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActividadDetallesImagen.class.getName(), viewer.getComponent().getClassName());
        // POSITION_ID is the tapped index; IMAGE_ARRAY and IMAGE_CATNAME are parallel arrays
        // covering the whole list.
        assertEquals(1, viewer.getIntExtra("POSITION_ID", -1));
        // Newest first: the stand-in lists its images in reverse.
        String[] names = viewer.getStringArrayExtra("IMAGE_ARRAY");
        assertEquals(5, names.length);
        assertEquals("promesa_2.png", names[1]);
        assertEquals("Promesas", viewer.getStringArrayExtra("IMAGE_CATNAME")[1]);
    }

    @Test
    public void aTapOrAFailedLoadThatEndsAfterTheGalleryIsLeftDoesNothing() throws Exception {
        ActivityController<ActividadImagenes> tapped = Robolectric.buildActivity(ActividadImagenes.class).setup();
        RecyclerView latest = page(tapped.get(), 0).findViewById(ViewIds.imagesRecyclerView);
        waitUntil(() -> count(latest) == 5);
        // Only presses, without idling, so whatever the tap schedules is still pending when the
        // activity is destroyed.
        press(latest, 1);
        tapped.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(tapped.get()).getNextStartedActivity());

        // both lists' loads run after the screen is gone, and the server has nothing to give
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks are queued in loads instead of running, so they can be run after the activity
        // is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Points the server at an empty temporary directory; the property is cleared in finally so
        // later tests get the normal data.
        System.setProperty("standin.data", Files.createTempDirectory("nada").toString());
        try {
            Robolectric.buildActivity(ActividadImagenes.class).setup().pause().stop().destroy();
            // Runs each queued load after destroy, then idles so their results are delivered; no
            // toast may appear.
            loads.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("standin.data");
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineListsShowTheirCachesOrSayThereIsNone() throws Exception {
        // Offline, with empty caches, both pages report that nothing is saved.
        offline();
        gallery();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(context.getString(StringIds.noSavedImages)));
        assertTrue(ShadowToast.showedToast(context.getString(StringIds.no_saved_categories)));

        // Fills the caches directly: one image and two categories, which the next gallery shows
        // without the network.
        new LatestImagesCache(context).saveImage(new ImageItem("Salmos", "salmo_1.png"));
        new CategoryDatabase(context).insertCategory(new Category("1", "Salmos", "salmos.png"));
        new CategoryDatabase(context).insertCategory(new Category("2", "Promesas", "promesas.png"));
        ActividadImagenes activity = gallery();
        assertEquals(1, count(page(activity, 0).findViewById(ViewIds.imagesRecyclerView)));
        RecyclerView categories = page(activity, 1).findViewById(ViewIds.categories_list);
        assertEquals(2, count(categories));
        // a search filters the cached categories
        categorySearch(activity).setQuery("PROM", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(categories));
    }

    private static SearchView categorySearch(ActividadImagenes activity) {
        ((ViewPager) activity.findViewById(ViewIds.imagesPager)).setCurrentItem(1);
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(ViewIds.action_search).getActionView();
        search.setIconified(false);
        return search;
    }

    @Test
    public void categorySearchAndTapOpenTheCategoryImagesWithItsTitle() throws Exception {
        // As on a phone: in touch mode only the search field takes focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActividadImagenes activity = gallery();
        RecyclerView categories = page(activity, 1).findViewById(ViewIds.categories_list);
        waitUntil(() -> count(categories) == 3);
        SearchView search = categorySearch(activity);
        // "xyz" matches no category, leaving an adapter with zero items.
        search.setQuery("xyz", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(categories));
        // Losing focus brings back all three categories.
        search.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(categories));
        search.setQuery("PROM", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(categories));

        // Lays the list out so the first row exists; unlike the image lists, category rows respond
        // to performClick.
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 480, 800);
        categories.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActividadCategoriasImagenes.class.getName(), open.getComponent().getClassName());

        // Builds the category screen from the captured intent, whose title must be the chosen
        // category.
        ActividadCategoriasImagenes images = Robolectric.buildActivity(ActividadCategoriasImagenes.class, open).setup().get();
        assertEquals("Promesas", images.getTitle().toString());
        RecyclerView list = images.findViewById(ViewIds.RECYCLER_VIEW);
        // The server provides two images for this category.
        waitUntil(() -> count(list) == 2);
        tap(list, 1);
        Intent viewer = shadowOf(images).getNextStartedActivity();
        assertEquals("promesa_2.png", viewer.getStringArrayExtra("IMAGE_ARRAY")[1]);
        // What was fetched is kept for offline use.
        assertEquals(2, new CategoryDatabase(context).loadWallpapers("2").size());
    }

    @Test
    public void categoryImagesRefreshClearsTheNamesAndOfflineShowsTheCache() throws Exception {
        // Built without an intent, the category screen reads these static AppState fields to
        // choose its category.
        AppState.categoryId = "1";
        AppState.categoryName = "Salmos";
        ActividadCategoriasImagenes online = Robolectric.buildActivity(ActividadCategoriasImagenes.class).setup().get();
        RecyclerView list = online.findViewById(ViewIds.RECYCLER_VIEW);
        waitUntil(() -> count(list) == 2);
        refresh(online.findViewById(ViewIds.SWIPE_REFRESH));
        waitUntil(() -> count(list) == 2);
        tap(list, 0);
        // After the refresh the viewer still receives two names, not the names of both loads added
        // together.
        assertEquals(2, shadowOf(online).getNextStartedActivity().getStringArrayExtra("IMAGE_ARRAY").length);

        offline();
        // Offline, category "3" has one cached wallpaper and shows it.
        new CategoryDatabase(context).insertWallpaper(new Wallpaper("3", "Oración", "oracion_1.png"));
        AppState.categoryId = "3";
        ActividadCategoriasImagenes cached = Robolectric.buildActivity(ActividadCategoriasImagenes.class).setup().get();
        assertEquals(1, count(cached.findViewById(ViewIds.RECYCLER_VIEW)));
        AppState.categoryId = "2";
        // Category "2" has nothing cached, so its list gets an empty adapter and the NO_CATEGORIES
        // toast is shown.
        ActividadCategoriasImagenes none = Robolectric.buildActivity(ActividadCategoriasImagenes.class).setup().get();
        assertEquals(0, count(none.findViewById(ViewIds.RECYCLER_VIEW)));
        assertTrue(ShadowToast.showedToast(context.getString(StringIds.NO_CATEGORIES)));
    }
}
