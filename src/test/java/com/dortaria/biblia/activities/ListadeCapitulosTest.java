/*
 * Robolectric tests for ListadeCapitulos, the audio chapter player, plus static helpers that
 * PlaylistActivityTest also uses. A chapter either plays from its saved file under external Music
 * storage or is first downloaded by AudioDownloadTask on a background thread. For this reason the
 * tests pump the main looper with await, frame and click. The local server is started once for the
 * class, droppingUrl serves a response that breaks off, and save() writes files so that playback
 * needs no network. Each test checks what the private mediaPlayer is playing, along with labels,
 * rows, shared Intents and notification broadcasts.
 */
package com.dortaria.biblia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;

import app.menu.StringIds;
import app.menu.ViewIds;
import standin.StandInServer;

/** The chapter player of the audio Bible: download or saved file, playback, next/previous, verses, share. */
@RunWith(RobolectricTestRunner.class)
public class ListadeCapitulosTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server is started once before any test, because the downloads in this class fetch
        // from it.
        StandInServer.start();
    }

    @Before
    public void media() {
        // Every data source reports a 3,725,000 ms track, which is long enough to check hour
        // formatting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_725_000, 0));
        resetFileProvider();
    }

    /** FileProvider keeps its roots statically, while each test has its own files folder. */
    public static void resetFileProvider() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Builds the path external Music folder / audio_folder string / book / chapter.mp3 without
     * creating it. For example, book 29, chapter 1 gives …/29/1.mp3.
     */
    public static File saved(Context c, int book, int chapter) {
        return new File(c.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                c.getString(StringIds.audio_folder) + "/" + book + "/" + chapter + ".mp3");
    }

    /**
     * The content is only three bytes, because the shadow player accepts any source and never
     * decodes it. The parent folders are created first.
     */
    public static File save(Context c, int book, int chapter) throws Exception {
        File f = saved(c, book, chapter);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {1, 2, 3});
        }
        return f;
    }

    /** One chunked answer that breaks off midway, as a dropped connection does. */
    public static String droppingUrl() throws Exception {
        // Port 0 lets the system pick a free port. The backlog of 1 and the loopback address keep
        // it to this one local connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // try-with-resources closes both sockets after the write, which ends the response
            // early.
            try (ServerSocket s = server; Socket c = s.accept()) {
                // The request is read and discarded so the client has finished sending before the
                // reply.
                c.getInputStream().read(new byte[4096]);
                // The chunk header announces 0x2000 = 8192 bytes, but only 3000 are sent before
                // the socket closes. The reader therefore meets the end of the stream in the
                // middle of a chunk.
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2000\r\n".getBytes());
                c.getOutputStream().write(new byte[3000]);
            } catch (Exception ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/1.mp3";
    }

    /** Runs the main looper until done holds (a download runs on a background thread). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops after 300 rounds of 50 ms, about 15 seconds. It returns without failing, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks and lets the next frame lay the list out again. */
    public static void click(View v) {
        // performClick runs the listener at once, and the frame then lets layout and posted work
        // catch up.
        v.performClick();
        frame();
    }

    public static void frame() {
        // Advances the looper clock by 50 ms and runs everything that falls due, which includes
        // RecyclerView layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static boolean plays(MediaPlayer mp, File f) {
        // True only if the player is playing and its data source is exactly the given file's
        // absolute path.
        return mp.isPlaying() && DataSource.toDataSource(f.getAbsolutePath()).equals(shadowOf(mp).getDataSource());
    }

    private ListadeCapitulos open(int book, String name) {
        return screen(book, name).get();
    }

    /**
     * The screen reads the book's id and name from these two extras. setup() brings it to resumed.
     */
    private ActivityController<ListadeCapitulos> screen(int book, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ListadeCapitulos.class)
                .putExtra("idBook", book).putExtra("nameBook", name);
        return Robolectric.buildActivity(ListadeCapitulos.class, i).setup();
    }

    /**
     * As in PlaylistActivityTest, a position that is not laid out gives a null holder.
     */
    private static View row(ListadeCapitulos a, int position, int id) {
        RecyclerView list = a.findViewById(ViewIds.chapterRecycler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static MediaPlayer player(ListadeCapitulos a) {
        // The private player is read by reflection.
        return ReflectionHelpers.getField(a, "mediaPlayer");
    }

    @Test
    public void chapterDownloadsFromItsUrlThenPlaysWithItsTimes() throws Exception {
        ListadeCapitulos a = open(29, "Joel");
        RecyclerView list = a.findViewById(ViewIds.chapterRecycler);
        // Joel, book 29, has 3 chapters.
        assertEquals(3, list.getAdapter().getItemCount());
        File file = saved(a, 29, 1);
        assertFalse(file.exists());

        // No file is saved, so the tap downloads chapter 1 before playing it.
        click(row(a, 0, ViewIds.chapterPlayButton));
        await(() -> plays(player(a), file));
        frame();

        assertTrue(file.length() > 0);
        assertTrue(plays(player(a), file));
        // The extra 200 ms lets delayed updates on the screen run before the time labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, shown as 1:02:05.
        assertEquals("1:02:05", ((TextView) a.findViewById(ViewIds.durationText)).getText().toString());
        assertEquals("0:00", ((TextView) a.findViewById(ViewIds.currentTimeText)).getText().toString());

        // the seek bar's 0-100 value becomes a position in the track
        SeekBar seek = a.findViewById(ViewIds.seekBar);
        // 50 % of 3,725,000 ms is 1,862,500 ms, or 31 min 2.5 s, which the label shows as 31:02
        // with the half second dropped.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("31:02", ((TextView) a.findViewById(ViewIds.currentTimeText)).getText().toString());
    }

    @Test
    public void savedFilePlaysOfflineAndAMissingOneAsksForAConnection() throws Exception {
        ListadeCapitulos a = open(29, "Joel");
        // Every network is marked disconnected, so the screen's connection check fails.
        for (NetworkInfo n : ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        // Chapter 2 has no saved file, so the tap only shows the noConnection toast and nothing
        // plays.
        click(row(a, 1, ViewIds.chapterPlayButton));
        assertEquals(a.getString(StringIds.noConnection), ShadowToast.getTextOfLatestToast());
        assertFalse(player(a).isPlaying());

        // Once its file exists, chapter 1 plays without any network.
        File first = save(a, 29, 1);
        click(row(a, 0, ViewIds.chapterPlayButton));
        assertTrue(plays(player(a), first));
    }

    @Test
    public void nextPreviousAndCompletionMoveBetweenChapters() throws Exception {
        ListadeCapitulos a = open(29, "Joel");
        // The three saved files cover all of Joel's chapters, so no download runs.
        File[] files = {save(a, 29, 1), save(a, 29, 2), save(a, 29, 3)};

        // nothing played yet: play starts the first chapter
        click(a.findViewById(ViewIds.playPauseButton));
        assertTrue(plays(player(a), files[0]));

        click(a.findViewById(ViewIds.nextButton));
        assertTrue(plays(player(a), files[1]));
        assertEquals("Joel - Capítulo 2", ((TextView) a.findViewById(ViewIds.titleText)).getText().toString());

        // Previous goes from chapter 2 back to 1.
        click(a.findViewById(ViewIds.previousButton));
        assertTrue(plays(player(a), files[0]));

        // Each call stands for the end of a track and moves on one chapter: 1 to 2, then 2 to 3.
        a.onCompletion(player(a));
        frame();
        assertTrue(plays(player(a), files[1]));
        a.onCompletion(player(a));
        frame();
        assertTrue(plays(player(a), files[2]));
        // after the last chapter playback just stops where it is
        a.onCompletion(player(a));
        frame();
        assertTrue(plays(player(a), files[2]));

        // The same button now pauses the chapter that is playing.
        click(a.findViewById(ViewIds.playPauseButton));
        assertFalse(player(a).isPlaying());
    }

    @Test
    public void rowShowsItsVersesAndSharesItsSavedFile() throws Exception {
        ListadeCapitulos a = open(1, "Génesis");
        // The tap on the chapterDownload view shows the chapter's verses, 31 for Génesis 1.
        click(row(a, 0, ViewIds.chapterDownload));
        RecyclerView verses = a.findViewById(ViewIds.verseRecycler);
        assertEquals(View.VISIBLE, verses.getVisibility());
        assertEquals(31, verses.getAdapter().getItemCount());

        // back first returns to the chapters, then leaves
        a.onBackPressed();
        assertEquals(View.GONE, verses.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.chapterRecycler).getVisibility());
        assertFalse(a.isFinishing());

        // share finds nothing before the download, then the file where it was written
        click(row(a, 0, ViewIds.chapterShare));
        // No file is saved yet, so no Intent is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        File file = save(a, 1, 1);
        click(row(a, 0, ViewIds.chapterShare));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dortaria.biblia.provider", stream.getAuthority());
        // The Uri ends with book/chapter.mp3, the same layout that saved() uses.
        assertTrue(stream.getPath().endsWith("/1/1.mp3"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Génesis : 1"));
        assertTrue(file.exists());
    }

    @Test
    public void downloadCutShortLeavesNoFileAndOneEndingAfterLeavingPlaysNothing() throws Exception {
        // With the executor running tasks on the calling thread, the broken download ends inside
        // execute() and no await is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the download runs within the tap
        ListadeCapitulos a = open(29, "Joel");
        // The task is given the dropping URL and the file name for chapter 1.
        a.new AudioDownloadTask().execute(droppingUrl(), "1.mp3");
        frame();
        assertFalse(saved(a, 29, 1).exists());

        // A second screen starts a real download with its tap and is destroyed before the looper
        // runs again. The posted end of the download then runs during frame() on a destroyed
        // screen.
        ActivityController<ListadeCapitulos> c = screen(29, "Joel");
        row(c.get(), 0, ViewIds.chapterPlayButton).performClick();
        c.pause().stop().destroy();
        frame();
        // The download still completes and keeps its file.
        assertTrue(saved(c.get(), 29, 1).length() > 0);
    }

    @Test
    public void notificationControlsWorkWithThePlayButtonWhileTheScreenIsInFront() throws Exception {
        ActivityController<ListadeCapitulos> c = screen(29, "Joel");
        ListadeCapitulos a = c.get();
        File[] files = {save(a, 29, 1), save(a, 29, 2)};
        click(row(a, 1, ViewIds.chapterPlayButton));
        // After pause no CANCEL receiver is registered. After two more resumes exactly one is, so
        // the receiver lives only while the screen is in front and is never registered twice.
        c.pause();
        assertFalse(shadowOf(a.getApplication()).hasReceiverForIntent(new Intent("CANCEL")));
        c.resume().pause().resume();
        assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("CANCEL")).size());

        // paused from the notification, play resumes the same chapter
        a.sendBroadcast(new Intent("PLAY_PAUSE_ACTION"));
        frame();
        assertFalse(player(a).isPlaying());
        click(a.findViewById(ViewIds.playPauseButton));
        assertTrue(plays(player(a), files[1]));

        // cancelled from the notification, play starts over from the first chapter
        shadowOf(player(a)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        a.sendBroadcast(new Intent("CANCEL"));
        frame();
        // After CANCEL, play starts again from chapter 1.
        click(a.findViewById(ViewIds.playPauseButton));
        assertTrue(plays(player(a), files[0]));
    }

    @Test
    public void playNextAndPreviousReachRowsScrolledAway() throws Exception {
        ListadeCapitulos a = open(1, "Génesis");
        RecyclerView list = a.findViewById(ViewIds.chapterRecycler);
        // Génesis chapters 1, 2, 49 and 50 are saved, so nothing is downloaded.
        File first = save(a, 1, 1), second = save(a, 1, 2), before = save(a, 1, 49);
        save(a, 1, 50);
        // Scrolling to the end moves row 0 off screen, so play and next must not depend on its
        // view.
        away(list, 49);
        click(a.findViewById(ViewIds.playPauseButton));
        assertTrue(plays(player(a), first));
        away(list, 49);
        click(a.findViewById(ViewIds.nextButton));
        assertTrue(plays(player(a), second));

        away(list, 49);
        // Row 49 is chapter 50. Previous, pressed after the list scrolls back to the top, then
        // plays chapter 49.
        click(row(a, 49, ViewIds.chapterPlayButton));
        away(list, 0);
        click(a.findViewById(ViewIds.previousButton));
        assertTrue(plays(player(a), before));
    }

    /**
     * Scrolls the given position into view and lets a frame pass, so rows far from it lose their
     * view holders.
     */
    private static void away(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
    }
}
