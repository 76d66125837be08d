/*
 * Tests the ReflexionesAudio portal, a WebView page whose WebViewClient routes tapped links,
 * together with the ReproductorDeAudio player it opens. open() builds a fresh portal for each
 * test. link() reads an href from the loaded page's HTML, and tap() passes it to
 * shouldOverrideUrlLoading and returns the started Intent. Share links enqueue DownloadManager
 * requests; fetch() copies the file as the download manager would, and complete() broadcasts the
 * finish, after which the portal shares through a FileProvider. Other tests cover the loading,
 * offline and error layouts and the home and back buttons.
 */
package com.selrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import app.menu.ViewIds;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The reflections portal and the player it opens, with the links of the stand-in's page. */
@RunWith(RobolectricTestRunner.class)
public class ReflexionesAudioTest {
    private ReflexionesAudio portal;
    private WebView webView;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before open() builds the first portal.
        standin.StandInServer.start();
    }

    @Before
    public void open() {
        // Runs ListadeCapitulosTest's FileProvider reset before every portal is built, since the
        // share tests read URIs from that provider.
        com.dortaria.biblia.activities.ListadeCapitulosTest.resetFileProvider();
        portal = Robolectric.buildActivity(ReflexionesAudio.class).setup().get();
        webView = portal.findViewById(ViewIds.webView);
    }

    /** The href of the served reflections page (the one the portal loaded) that ends with suffix. */
    private String link(String suffix) throws Exception {
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            // The \A delimiter reads the whole page as one token, then the first double-quoted
            // href ending with the quoted suffix is taken; for example, with suffix ".mp3",
            // href="x/a.mp3" yields x/a.mp3.
            Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(suffix) + ")\"")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(suffix, m.find());
            return m.group(1);
        }
    }

    /** Taps the link in the portal and opens whatever it started. */
    private Intent tap(String url) {
        // The client must claim the URL by returning true; idling then runs whatever the portal
        // posted, and the next started Intent, or null, is returned.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(portal).getNextStartedActivity();
    }

    /** The download manager announcing that download id finished. */
    private void complete(long id) {
        // Sends the broadcast DownloadManager sends on completion, carrying the download id;
        // idle() lets the portal's receiver run.
        portal.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the download manager would do: fetch the file of download id into its destination. */
    private String fetch(long id) throws Exception {
        // Looks up the request the portal enqueued under that id; the tests below use 0 for the
        // first enqueue and 1 for the second.
        DownloadManager.Request request = shadowOf((DownloadManager) portal.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        String target = shadowOf(request).getDestination().getPath();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            // REPLACE_EXISTING lets a second fetch to the same destination overwrite the earlier
            // file.
            Files.copy(in, Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }

    private ReproductorDeAudio play(Intent intent) {
        assertEquals(ReproductorDeAudio.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReproductorDeAudio.class, intent).setup().get();
    }

    @Test
    public void portalLoadsPageAndHidesLoadingWhenFinished() {
        assertEquals("https://audios.example/category/todoslosaudios", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, portal.findViewById(ViewIds.loadingLayout).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, portal.findViewById(ViewIds.loadingLayout).getVisibility());
        assertEquals(View.GONE, portal.findViewById(ViewIds.pageLoadingLayout).getVisibility());
    }

    @Test
    public void mp3LinkPlaysAudioWithPlayPause() throws Exception {
        String url = link(".mp3");
        MediaPlayer[] created = new MediaPlayer[1];
        // The player creates its own MediaPlayer, so the create listener captures it for the
        // checks below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        // Registers a 60000 ms duration with no preparation delay for this URL, so the shadow
        // player can prepare and start instead of failing on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = tap(url);
        assertEquals(url, intent.getStringExtra("audioUrl"));
        ReproductorDeAudio player = play(intent);
        // Idling lets the asynchronous prepare finish and playback begin before isPlaying() is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isPlaying());
        player.findViewById(ViewIds.playPauseButton).performClick();
        assertFalse(created[0].isPlaying());
    }

    @Test
    public void mp4LinkPlaysVideo() throws Exception {
        String url = link(".mp4");
        Intent intent = tap(url);
        // Video links travel in the same audioUrl extra, and the player is expected to hand them
        // to its VideoView.
        assertEquals(url, intent.getStringExtra("audioUrl"));
        VideoView video = play(intent).findViewById(ViewIds.playerVideoView);
        assertEquals(url, shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void youtubeLinkOpensPageInPlayer() throws Exception {
        String url = link("reflexion1");
        Intent intent = tap(url);
        assertEquals(url, intent.getStringExtra("youtubeUrl"));
        // A page link uses youtubeUrl instead, and audioUrl must stay unset so the player loads
        // the page in its WebView.
        assertNull(intent.getStringExtra("audioUrl"));
        WebView page = play(intent).findViewById(ViewIds.playerWebView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void whatsappLinkSharesDecodedText() throws Exception {
        // The suffix is the URL-encoded end of the link, %3A being a colon. tap() returns a
        // chooser whose EXTRA_INTENT carries the fully decoded text.
        Intent chooser = tap(link("4%3A8)"));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Dios es amor (1 Juan 4:8)", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAudioDownloadsThenSharesThroughFileProvider() throws Exception {
        String url = link("#shareaudio");
        // Tapping a share link starts nothing at once; it only enqueues download 0.
        assertNull(tap(url));
        DownloadManager.Request request = shadowOf((DownloadManager) portal.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The destination path ends in .mp3, so the shared file keeps an audio extension.
        assertTrue(fetch(0).endsWith(".mp3"));
        complete(0);
        Intent share = shadowOf(portal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dortaria.biblia.provider", stream.getAuthority());
        // Shared once: a later completion does not share again.
        complete(0);
        assertNull(shadowOf(portal).getNextStartedActivity());
    }

    @Test
    public void secondShareBeforeTheFirstFinishesSharesBoth() throws Exception {
        String url = link("#shareaudio");
        tap(url);
        tap(url);
        // Both downloads are enqueued before either finishes, and each completion, 0 then 1, must
        // produce its own share.
        for (long id = 0; id < 2; id++) {
            fetch(id);
            complete(id);
            assertEquals("audio/*", ((Intent) shadowOf(portal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        }
    }

    @Test
    public void failedImageOfALoadedPageKeepsThePageAndAFailedPageShowsOffline() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // A subresource error (isForMainFrame false) after the page has finished leaves the
        // offline layout hidden; only the main-frame error below shows it.
        client.onReceivedError(webView, request(false), error());
        assertEquals(View.GONE, portal.findViewById(ViewIds.offlineLayout).getVisibility());
        client.onReceivedError(webView, request(true), error());
        assertEquals(View.VISIBLE, portal.findViewById(ViewIds.offlineLayout).getVisibility());
    }

    /**
     * A minimal WebResourceRequest whose only varying answer is isForMainFrame, with a matching
     * page URL or image URL.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(mainFrame ? "https://audios.example/category/todoslosaudios" : "https://audios.example/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A host lookup failure; the outcome depends only on the frame of the request, not on this
     * error.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    @Test
    public void completionBeforeFileExistsShowsError() throws Exception {
        // #shareimg enqueues download 0, but nothing is fetched to its destination, so the
        // completion finds no file.
        tap(link("#shareimg"));
        complete(0);
        assertEquals("Error al descargar el archivo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(portal).getNextStartedActivity());
    }

    @Test
    public void offlineShowsOfflineLayoutAndRetryReopens() {
        // With no active network, the next portal shows offlineLayout and loads no URL.
        shadowOf((ConnectivityManager) portal.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ReflexionesAudio offline = Robolectric.buildActivity(ReflexionesAudio.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(ViewIds.offlineLayout).getVisibility());
        assertNull(shadowOf((WebView) offline.findViewById(ViewIds.webView)).getLastLoadedUrl());
        // Retry starts a new ReflexionesAudio and finishes this one instead of reloading in place.
        offline.findViewById(ViewIds.retryButton).performClick();
        assertEquals(ReflexionesAudio.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void homeAndBackOpenMainMenu() {
        portal.findViewById(ViewIds.homeButton).performClick();
        assertEquals(MenuInicio.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        ReflexionesAudio other = Robolectric.buildActivity(ReflexionesAudio.class).setup().get();
        // Back behaves like the home button and starts MenuInicio.
        other.onBackPressed();
        assertEquals(MenuInicio.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
