/*
 * Robolectric tests for PlaylistActivity, the audio list player. The flow goes from books to
 * chapters to verses, and the up and back keys step back along it. The test reuses the helpers of
 * ListadeCapitulosTest: click and frame for layout, await for background downloads, saved/save for
 * chapter files, plays for the player state, and droppingUrl for a broken response. Some tests
 * write the chapter files first, so playback needs no network. Others let AudioDownloadTask fetch
 * from the local server that is started once for the class. The activity's private mediaPlayer is
 * read by reflection and compared with the expected file.
 */
package com.ZenroTec.Hoy.actividades;

import static com.dortaria.biblia.activities.ListadeCapitulosTest.await;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.click;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.droppingUrl;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.frame;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.plays;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.resetFileProvider;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.save;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.menu.StringIds;
import app.menu.ViewIds;
import standin.StandInServer;

/** The audio Bible's list player: books, chapters, verses, playback and the back steps. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    /**
     * The server is started once for the whole class, before any test builds the activity.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void media() {
        // ShadowMediaPlayer needs media info for each data source it is given. This provider
        // answers for every source with a 60,000 ms track and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Clears FileProvider's static root cache, because each test gets its own files folder.
        resetFileProvider();
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so callers use
     * only rows that are on screen.
     */
    private static View row(PlaylistActivity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String title(PlaylistActivity a) {
        return ((TextView) a.findViewById(ViewIds.txt_title_top)).getText().toString();
    }

    private static int shown(PlaylistActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void booksChaptersVersesAndBackStepByStep() {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // One row for each of the 66 books.
        assertEquals(66, ((RecyclerView) a.findViewById(ViewIds.books_recycler)).getAdapter().getItemCount());

        // Tapping Génesis hides the book list and shows the chapter panel, titled with the book.
        click(row(a, ViewIds.books_recycler, 0, ViewIds.TITLE_TEXT));
        assertEquals("Génesis", title(a));
        assertEquals(View.GONE, shown(a, ViewIds.books_recycler));
        assertEquals(View.VISIBLE, shown(a, ViewIds.caja_principal));
        RecyclerView chapters = a.findViewById(ViewIds.chapters_recycler);
        // Génesis has 50 chapters, and its first chapter has 31 verses.
        assertEquals(50, chapters.getAdapter().getItemCount());

        click(row(a, ViewIds.chapters_recycler, 0, ViewIds.image_action));
        RecyclerView verses = a.findViewById(ViewIds.verses_recycler_view);
        assertEquals(View.VISIBLE, verses.getVisibility());
        assertEquals(31, verses.getAdapter().getItemCount());

        // up and back step verses -> chapters -> books -> close
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, verses.getVisibility());
        assertEquals(View.VISIBLE, chapters.getVisibility());
        // The first back goes from chapters to books and keeps the activity open. Only a back from
        // the book list finishes it.
        a.onBackPressed();
        assertEquals(View.VISIBLE, shown(a, ViewIds.books_recycler));
        assertEquals(View.GONE, shown(a, ViewIds.caja_principal));
        assertEquals("Biblia en Audio", title(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void chapterDownloadsPlaysMovesOnAndShares() throws Exception {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // The activity's private player is read by reflection so plays() can check its state and
        // source.
        MediaPlayer mp = ReflectionHelpers.getField(a, "mediaPlayer");
        click(row(a, ViewIds.books_recycler, 0, ViewIds.TITLE_TEXT));

        // nothing played yet: play starts the first chapter, which is downloaded first
        File first = saved(a, 1, 1);
        // The first chapter has no saved file yet, so play has to download it before it plays.
        click(a.findViewById(ViewIds.playBtn));
        // The download runs on a background thread, so await pumps the looper until playback
        // starts. await does not fail on its own, so the assert follows.
        await(() -> plays(mp, first));
        assertTrue(plays(mp, first));

        // saved() only builds the expected path, so it can name chapter 2 before the file exists.
        File second = saved(a, 1, 2);
        click(a.findViewById(ViewIds.nextBtn));
        await(() -> plays(mp, second));
        assertTrue(plays(mp, second));
        assertEquals("Génesis - Capitulo 2", ((TextView) a.findViewById(ViewIds.txt_book_title)).getText().toString());

        // The button with id pauseBtn steps back here, and chapter 1 plays again.
        click(a.findViewById(ViewIds.pauseBtn));
        assertTrue(plays(mp, first));

        // The share Intent comes wrapped in a chooser under EXTRA_INTENT. Its stream is a content
        // Uri from the app's FileProvider.
        click(row(a, ViewIds.chapters_recycler, 0, ViewIds.image_share));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Génesis : 1"));
        assertEquals("com.dortaria.biblia.provider", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /**
     * Scrolling to position 45 moves the first chapter rows off screen, so playback must not
     * depend on their views being bound.
     */
    private static void away(RecyclerView chapters) {
        chapters.scrollToPosition(45);
        frame();
    }

    @Test
    public void playNextPreviousAndChapterEndReachRowsScrolledAway() throws Exception {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        MediaPlayer mp = ReflectionHelpers.getField(a, "mediaPlayer");
        click(row(a, ViewIds.books_recycler, 0, ViewIds.TITLE_TEXT));
        RecyclerView chapters = a.findViewById(ViewIds.chapters_recycler);
        // All three chapter files are written first, so no step here downloads anything.
        File[] files = {save(a, 1, 1), save(a, 1, 2), save(a, 1, 3)};

        away(chapters);
        click(a.findViewById(ViewIds.playBtn));
        assertTrue(plays(mp, files[0]));
        away(chapters);
        click(a.findViewById(ViewIds.nextBtn));
        assertTrue(plays(mp, files[1]));
        away(chapters);
        // onCompletion is called as the player would call it at the end of a track. It moves on
        // from chapter 2 to chapter 3.
        a.onCompletion(mp);
        frame();
        assertTrue(plays(mp, files[2]));
        away(chapters);
        // Two taps on pauseBtn step back from 3 to 2 and then to 1.
        click(a.findViewById(ViewIds.pauseBtn));
        assertTrue(plays(mp, files[1]));
        away(chapters);
        click(a.findViewById(ViewIds.pauseBtn));
        assertTrue(plays(mp, files[0]));
    }

    @Test
    public void brokenDownloadKeepsNoFileAndOneEndingAfterCloseIsHarmless() throws Exception {
        ActivityController<PlaylistActivity> screen = Robolectric.buildActivity(PlaylistActivity.class).setup();
        PlaylistActivity a = screen.get();
        click(row(a, ViewIds.books_recycler, 0, ViewIds.TITLE_TEXT));
        ReflectionHelpers.setStaticField(PlaylistActivity.class, "currentChapter", 1); // as a tap on chapter 1 does
        PlaylistActivity.AudioDownloadTask broken = a.new AudioDownloadTask();
        // droppingUrl breaks off in the middle of the body, and the task must not leave a partial
        // file behind.
        broken.execute(droppingUrl(), "1.mp3");
        // The task is only waited for here. await pumps the looper for at most 15 seconds.
        await(() -> broken.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, broken.getStatus());
        assertFalse(saved(a, 1, 1).exists());

        // the screen is rotated or closed while the chapter downloads
        PlaylistActivity.AudioDownloadTask late = a.new AudioDownloadTask();
        // A second download is started and the screen is destroyed while it runs. The file is
        // still written in full, and the task's ending after the destroy does not throw.
        late.execute("https://audios.example/audio/1/1.mp3", "1.mp3");
        screen.pause().stop().destroy();
        await(() -> late.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, late.getStatus());
        assertTrue(saved(a, 1, 1).length() > 0);
    }

    @Test
    public void bookDownloadThatBreaksOffSaysSoAndKeepsNoPartialChapter() throws Exception {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // Rut (4 chapters): the connection drops during chapter 2
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("librohoy.db").getPath(), null, 0);
        db.execSQL("UPDATE audio_arte SET url = ? WHERE id_book = 8 AND chapter = 2", new Object[] {droppingUrl()});
        db.close();
        // Position 7 is the eighth book, which has id 8 and 4 chapters.
        click(row(a, ViewIds.books_recycler, 7, ViewIds.DOWNLOAD_ICON));
        String error = a.getString(StringIds.load_error);
        // The whole-book download reports the break with the load_error toast.
        await(() -> ShadowToast.showedToast(error));
        assertTrue(ShadowToast.showedToast(error));
        // Chapter 1 finished before the break and is kept. The unfinished chapter 2 is removed.
        assertTrue(saved(a, 8, 1).length() > 0);
        assertFalse(saved(a, 8, 2).exists());
    }
}
