/*
 * Drives ActividadLibroBiblia through intents built by reader, with a lastread SharedPreferences
 * file seeding the position the screen restores. The click extra chooses between the
 * chapter-then-verse grid and the saved page in the ViewPager. verses finds the VersesFragment
 * page for a chapter so rows and their option buttons can be clicked. Audio tests depend on the
 * started server, on ShadowMediaPlayer media info registered for the expected file path, and on
 * reflection over the private mediaPlayer field; results are read back from preferences, the
 * database, the clipboard and started intents.
 */
package com.ZenroTec.Hoy.actividades;

import static com.dortaria.biblia.activities.ListadeCapitulosTest.await;
import static com.dortaria.biblia.activities.ListadeCapitulosTest.droppingUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.menu.ViewIds;
import app.ui.VersesFragment;
import database.BibleArtAdapter;
import model.Note;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Bible reader: chapter/verse picks, the lastread restore, verse actions, chapter audio, theme and text size. */
@RunWith(RobolectricTestRunner.class)
public class ActividadLibroBibliaTest {

    /**
     * Started once before any test, because the audio tests make the screen download files.
     */
    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the reader as the index (click) or MenuUltimaLecturaM (no click) does. */
    private static Intent reader(int book, int chapters, String name) {
        return new Intent(ctx(), ActividadLibroBiblia.class).putExtra("idBook", book).putExtra("numCaps", chapters)
                .putExtra("nameBook", name).putExtra("idDivider", 0).putExtra("num", chapters);
    }

    private static ActividadLibroBiblia open(int book, int chapters, String name, boolean click) {
        Intent i = reader(book, chapters, name);
        // click is added only when requested, so its absence is what selects the restore path.
        if (click) i.putExtra("click", 1);
        // setup runs create, start and resume; the idle that follows runs posted work so pages and
        // lists exist before the caller looks for them.
        ActividadLibroBiblia a = Robolectric.buildActivity(ActividadLibroBiblia.class, i).setup().get();
        idle();
        return a;
    }

    private static void lastRead(int book, int chapters, int position, int posi) {
        // commit writes synchronously, so the values are stored before the activity reads them
        // during creation.
        ctx().getSharedPreferences("lastread", 0).edit().putInt("idBook", book).putInt("numCaps", chapters)
                .putInt("position", position).putInt("posi", posi).putInt("num", chapters).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView verses(ActividadLibroBiblia a, int chapter) {
        // Pages are matched by their capitulo argument, which is 1-based: the ViewPager item 22
        // restored in another test is chapter 23.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof VersesFragment && f.getArguments().getInt("capitulo") == chapter)
                return f.getView().findViewById(ViewIds.verses_list);
        throw new AssertionError("no page for chapter " + chapter);
    }

    private static File audioFile(ActividadLibroBiblia a, int book, int chapter) {
        // Where a chapter's audio is expected: the Music external files directory plus
        // BibliaAudio/<book>/<chapter>.mp3, so book 1, chapter 1 gives BibliaAudio/1/1.mp3.
        return new File(a.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "BibliaAudio/" + book + "/" + chapter + ".mp3");
    }

    @Test
    public void chapterThenVersePickShowsThatVerseAndSavesLastRead() {
        ActividadLibroBiblia a = open(1, 50, "Génesis", true);
        // With click set, the grid first lists chapters, one per chapter: 50 entries for a
        // 50-chapter book.
        assertEquals(View.VISIBLE, a.verseGrid.getVisibility());
        assertEquals(50, a.verseGrid.getAdapter().getCount());
        // Position 0 picks chapter 1, and the grid switches to its 31 verses; position 2 then
        // picks verse 3, saved as zero-based posi 2, with chapter 1 saved as position 0.
        a.verseGrid.performItemClick(null, 0, 0);
        assertEquals(31, a.verseGrid.getAdapter().getCount());
        a.verseGrid.performItemClick(null, 2, 2);
        idle();
        assertEquals(View.GONE, a.verseGrid.getVisibility());
        assertEquals(View.VISIBLE, a.viewPager.getVisibility());
        assertEquals(0, a.viewPager.getCurrentItem());
        SharedPreferences last = a.getSharedPreferences("lastread", 0);
        assertEquals(0, last.getInt("position", -1));
        assertEquals(2, last.getInt("posi", -1));
        RecyclerView list = verses(a, 1);
        assertEquals(31, list.getAdapter().getItemCount());
        // A holder exists at position 2 only if the list laid out that row after the jump.
        assertTrue(list.findViewHolderForAdapterPosition(2) != null);
    }

    @Test
    public void lastReadIsRestoredUnlessOpenedByClick() {
        // Saves page 22, which is chapter 23, with verse index 3; the restored page holds 6
        // verses.
        lastRead(19, 150, 22, 3);
        ActividadLibroBiblia restored = open(19, 150, "Salmos", false);
        assertEquals(View.VISIBLE, restored.viewPager.getVisibility());
        assertEquals(View.GONE, restored.verseGrid.getVisibility());
        assertEquals(22, restored.viewPager.getCurrentItem());
        assertEquals(6, verses(restored, 23).getAdapter().getItemCount());

        // The same book opened with click ignores the saved position and shows all 150 chapters in
        // the grid.
        ActividadLibroBiblia direct = open(19, 150, "Salmos", true);
        assertEquals(View.VISIBLE, direct.verseGrid.getVisibility());
        assertEquals(150, direct.verseGrid.getAdapter().getCount());
        assertEquals(View.GONE, direct.viewPager.getVisibility());
    }

    @Test
    public void verseActionsFavouriteHighlightCopyAndImage() {
        lastRead(1, 50, 0, 0);
        ActividadLibroBiblia a = open(1, 50, "Génesis", false);
        RecyclerView list = verses(a, 1);
        View page = (View) list.getParent();
        // Tapping the third row, verse 3, opens that page's options panel.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.verse_options).getVisibility());

        // Favourite closes the panel and stores verse 3, read back through a new BibleArtAdapter.
        page.findViewById(ViewIds.favorite_button).performClick();
        assertEquals(View.GONE, page.findViewById(ViewIds.verse_options).getVisibility());
        BibleArtAdapter db = new BibleArtAdapter(a);
        Note fav = (Note) db.getFavoriteVerses().get(0);
        assertEquals(3, fav.getVerse());

        // Highlighting stores one coloured verse with the colour string checked below.
        page.findViewById(ViewIds.highlight_button).performClick();
        assertEquals(1, db.getVersesWithColor().size());
        assertEquals("#8E24AA", ((Note) db.getVersesWithColor().get(0)).getColor());
        db.close();

        // The copied text is the verse text, a newline, then the book name and chapter:verse
        // reference, here 1:3.
        page.findViewById(ViewIds.copy_button).performClick();
        String clip = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(fav.getText() + "\nGénesis 1:3", clip);

        // The image action starts ActividadTextoAimagen with book 1 and verse number 3.
        page.findViewById(ViewIds.image_button).performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadTextoAimagen.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getIntExtra("verseBook", 0));
        assertEquals(3, image.getIntExtra("verseNumber", 0));
    }

    @Test
    public void noteWrittenOnAVerseIsListedOnTheBibleScreen() {
        // Page 22 restores chapter 23, and row 0 is its first verse.
        lastRead(19, 150, 22, 0);
        ActividadLibroBiblia a = open(19, 150, "Salmos", false);
        RecyclerView list = verses(a, 23);
        View page = (View) list.getParent();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(ViewIds.note_button).performClick();
        // The note dialog's view is an EditText; the positive button saves the typed note and
        // closes the verse panel.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Mi pastor");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(ViewIds.verse_options).getVisibility());

        // A freshly built MenuUltimaLecturaM lists the saved note as the first row of its notes
        // list.
        MenuUltimaLecturaM bible = Robolectric.buildActivity(MenuUltimaLecturaM.class).setup().get();
        RecyclerView notes = bible.findViewById(ViewIds.notesContainer).findViewById(ViewIds.itemsList);
        TextView note = MenuScreens.row(notes, 0).findViewById(ViewIds.CONTENT_TEXT);
        assertEquals("Mi pastor", note.getText().toString());
    }

    @Test
    public void chapterAudioDownloadsFromStandInPlaysAndShares() throws Exception {
        com.dortaria.biblia.activities.ListadeCapitulosTest.resetFileProvider();
        lastRead(1, 50, 0, 0);
        ActividadLibroBiblia a = open(1, 50, "Génesis", false);
        File mp3 = audioFile(a, 1, 1);
        // A 60-second duration is registered for the path before the file exists, so the shadow
        // player can prepare it once it has been downloaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertFalse(mp3.exists());
        a.findViewById(ViewIds.fab_audio).performClick();
        // Polls up to 200 times, a 50 ms sleep then an idle, about ten seconds, until the download
        // finishes and the player panel shows.
        for (int i = 0; i < 200 && a.audioPlayerLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(mp3.length() > 0);
        assertEquals(View.VISIBLE, a.audioPlayerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.shareAudioFab.getVisibility());

        // The download is expected to end with playback running, so one press of play/pause leaves
        // the player paused.
        a.playPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mediaPlayer(a)).getState());
        // Forward from the start is expected to land at 3000 ms.
        a.findViewById(ViewIds.forward).performClick();
        idle();
        assertEquals(3000, mediaPlayer(a).getCurrentPosition());

        a.shareAudioFab.performClick();
        // Sharing goes through a chooser whose wrapped intent carries a content URI from the app's
        // file provider rather than a file path.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dortaria.biblia.provider", stream.getAuthority());

        // Stop hides the share button and returns to the idle layout.
        a.stopButton.performClick();
        assertEquals(View.GONE, a.shareAudioFab.getVisibility());
        assertEquals(View.VISIBLE, a.audioIdleLayout.getVisibility());
    }

    /**
     * Reads the private player field; a missing field turns into an AssertionError so the test
     * fails with its cause.
     */
    private static android.media.MediaPlayer mediaPlayer(ActividadLibroBiblia a) {
        try {
            java.lang.reflect.Field f = ActividadLibroBiblia.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (android.media.MediaPlayer) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void brokenDownloadKeepsNoFileAndOneEndingAfterCloseIsHarmless() throws Exception {
        lastRead(1, 50, 0, 0);
        // The controller is kept so the activity can later be paused, stopped and destroyed while
        // a download runs.
        ActivityController<ActividadLibroBiblia> screen =
                Robolectric.buildActivity(ActividadLibroBiblia.class, reader(1, 50, "Génesis")).setup();
        ActividadLibroBiblia a = screen.get();
        // AudioDownloadTask is an inner class, so each task is created on this activity instance.
        ActividadLibroBiblia.AudioDownloadTask broken = a.new AudioDownloadTask();
        // A download from droppingUrl() is expected to finish and leave no file behind.
        broken.execute(droppingUrl(), "1.mp3");
        await(() -> broken.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, broken.getStatus());
        assertFalse(audioFile(a, 1, 1).exists());

        // the screen is rotated or closed while the chapter downloads
        ActividadLibroBiblia.AudioDownloadTask late = a.new AudioDownloadTask();
        late.execute("https://audios.example/audio/1/1.mp3", "1.mp3");
        // The activity is destroyed while the second download is still running; the task must
        // still finish and write a non-empty file.
        screen.pause().stop().destroy();
        await(() -> late.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, late.getStatus());
        assertTrue(audioFile(a, 1, 1).length() > 0);
    }

    @Test
    public void offlineMissingFileAsksToDownloadButLocalFilePlays() throws Exception {
        // Marks every network ConnectivityManager reports as disconnected, so the screen sees no
        // connection.
        for (NetworkInfo n : ((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        lastRead(1, 50, 0, 0);
        ActividadLibroBiblia a = open(1, 50, "Génesis", false);
        a.findViewById(ViewIds.fab_audio).performClick();
        // With no connection and no file, the screen only shows the download-first toast and stays
        // on the idle layout.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Primero necesitamos descargar"));
        assertEquals(View.VISIBLE, a.audioIdleLayout.getVisibility());
        assertFalse(audioFile(a, 1, 1).exists());

        // A file with any content now exists; since media info is registered for its path, the
        // shadow player prepares it without decoding the bytes.
        File mp3 = audioFile(a, 1, 1);
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A local file plays right away even offline, with no download.
        a.findViewById(ViewIds.fab_audio).performClick();
        assertEquals(View.VISIBLE, a.audioPlayerLayout.getVisibility());
        assertEquals(View.GONE, a.audioIdleLayout.getVisibility());
        assertTrue(mediaPlayer(a).isPlaying());
    }

    @Test
    public void themeIsStoredAndRestartsThroughMenuTextSizeRebuildsPages() {
        lastRead(1, 50, 0, 0);
        ActividadLibroBiblia a = open(1, 50, "Génesis", false);
        a.textSizeFab.performClick();
        AlertDialog sizeDialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = sizeDialog.findViewById(ViewIds.text_size_seek_bar);
        bar.setProgress(30);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly;
        // the size is applied there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(30, a.getSharedPreferences("app", 0).getInt("size", 0));
        TextView verse = verses(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.verse_text);
        // The size is stored in sp: 30 times scaledDensity gives the verse's pixel size, compared
        // within 0.01.
        assertEquals(30 * a.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01);

        a.findViewById(ViewIds.fab_theme).performClick();
        // The theme dialog's negative button stores theme 1, finishes this screen and starts
        // MenuUltimaLecturaM.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, a.getSharedPreferences("app", 0).getInt("theme", 0));
        assertTrue(a.isFinishing());
        assertEquals(MenuUltimaLecturaM.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
