/*
 * Drives the reel screens under Robolectric with standin.StandInServer started once for the whole
 * class. open() builds an activity and turns the main looper until the feed either loads or fails.
 * Each test then checks the pager, the error view, the progress bar, the no-internet layout or
 * back navigation. The loader's handleResult is reached by reflection, so a test can feed it a
 * body without a download. offline() switches the shadow ConnectivityManager to no network for the
 * test that calls it.
 */
package com.sytenex.reelcristiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.menu.ViewIds;

import com.selrolor.MenuInicio;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video reels: the stand-in feed paged vertically, its error and offline branches, back. */
@RunWith(RobolectricTestRunner.class)
public class ReelsFeedTest {
    /**
     * Static, so it runs once before the first test and gives every activity's feed download a
     * server to reach; nothing in this class stops it.
     */
    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    /** Lets the feed download finish: until the pager has pages or the error shows. */
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the screen has already
        // begun its fetch when the loop starts.
        T activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager2 pager = activity.findViewById(ViewIds.view_pager);
        View error = activity.findViewById(ViewIds.error_view);
        // Ends at the first of three conditions: an adapter is set, the error view is visible, or
        // 500 rounds of 10 ms have passed (about 5 seconds). The real sleep lets work off the main
        // thread progress, and idle() runs whatever it has posted to the main looper. On timeout
        // the method returns anyway, and the caller's asserts fail.
        for (int i = 0; i < 500 && pager.getAdapter() == null && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted after the loop's final check, so the views are settled
        // before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pagesStandInFeedFiveTimesOver() throws Exception {
        MainActivity reels = open(MainActivity.class);
        ViewPager2 pager = reels.findViewById(ViewIds.view_pager);
        assertEquals(15, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, reels.findViewById(ViewIds.error_view).getVisibility());
        // The exact value INVISIBLE is pinned, so hiding the bar with GONE would fail this test.
        assertEquals(View.INVISIBLE, reels.findViewById(ViewIds.progress_bar).getVisibility());
        // A ViewPager2's child 0 is its internal RecyclerView, whose child 0 is the page bound at
        // position 0.
        View page = ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        assertEquals("Dios es amor", ((TextView) page.findViewById(ViewIds.videoTitle)).getText().toString());
        // The shadow records the path given to the VideoView, so no playback is needed.
        assertEquals("https://media.sample-site.example/media/reel_1.mp4",
                shadowOf((VideoView) page.findViewById(ViewIds.videoView)).getVideoPath());
    }

    @Test
    public void shuffledTwinPagesTheSameFeed() throws Exception {
        ViewPager2 pager = open(MainActivitySinFin.class).findViewById(ViewIds.view_pager);
        assertEquals(15, pager.getAdapter().getItemCount());
    }

    @Test
    public void malformedOrFailedFeedShowsErrorView() throws Exception {
        // The feed's loader as the screen runs it, handed a bad body (a page without title and
        // description) and a failed download (null); offline, so the screen's own fetch stays out.
        offline();
        Method handle = Class.forName(MainActivity.class.getName() + "$VideoListLoader")
                .getDeclaredMethod("handleResult", String.class);
        // The constructor takes a MainActivity, so each loader below belongs to the activity built
        // in its loop round.
        Constructor<?> loader = handle.getDeclaringClass().getDeclaredConstructor(MainActivity.class);
        // setAccessible lets newInstance and invoke reach these members even if they are not
        // public.
        loader.setAccessible(true);
        handle.setAccessible(true);
        for (String body : new String[] {"[{\"videoUrl\":\"https://media.sample-site.example/media/x.mp4\"}]", null}) {
            // A fresh activity for each body, so an error shown for the first cannot carry over
            // into the second.
            MainActivity reels = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Called directly on the test thread, which is the main looper thread under
            // Robolectric, so its view changes are visible without idling.
            handle.invoke(loader.newInstance(reels), body);
            assertEquals(View.VISIBLE, reels.findViewById(ViewIds.error_view).getVisibility());
            assertNull(((ViewPager2) reels.findViewById(ViewIds.view_pager)).getAdapter());
        }
    }

    private static void offline() {
        // With no active network info, getActiveNetworkInfo returns null, which the test at the
        // end of this class expects the screen to treat as no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineShowsNoInternetLayout() {
        offline();
        // Checked right after setup without idling, so the no-internet layout must already be
        // shown during create or resume.
        MainActivity reels = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, reels.findViewById(ViewIds.no_internet_layout).getVisibility());
        assertNull(((ViewPager2) reels.findViewById(ViewIds.view_pager)).getAdapter());
    }

    @Test
    public void backOpensMainMenu() {
        MainActivity reels = Robolectric.buildActivity(MainActivity.class).setup().get();
        reels.onBackPressed();
        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // returns the earliest unread one, or null if none was started, and a null would throw
        // here.
        assertEquals(MenuInicio.class.getName(), shadowOf(reels).getNextStartedActivity().getComponent().getClassName());
    }
}
