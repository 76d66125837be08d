/*
 * Plays audio Bible chapters from a screen that moves from a book list to that book's chapter list
 * and to a chapter's verse text. Choosing a book fills the chapter list; a chapter plays from app
 * storage (music dir / Bible folder / book id / chapter.mp3), which is first downloaded in the
 * background when missing and a network is up. Playback, the download and the file lookup all read
 * the static currentBookId and currentChapter, so those must be set before any of them runs.
 * Previous, next and end-of-track all start a chapter by clicking a chapter row's play button.
 */
package com.ZenroTec.Hoy.actividades;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.menu.ColorRes;
import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;

import app.list.AudioDownloadAdapter;
import app.list.ChapterAdapter;
import app.list.TextItemAdapter;

import database.BibleArtAdapter;

import state.AppState;
import model.AudioRecord;
import model.Book;
import playback.PlaybackTimeHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PlaylistActivity extends AppCompatActivity
        implements MediaPlayer.OnCompletionListener {

    /**
     * Only one of books, chapters and verses is visible at a time; back navigation reads these
     * visibilities to decide which level to return to.
     */
    private RecyclerView booksList, chaptersList;
    private RecyclerView versesList;
    private ChapterAdapter chapterAdapter;

    /**
     * A single player is reused for every chapter and reset before each new file; onDestroy
     * releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    private PlaybackTimeHelper timeFormatter;
    LinearLayout playerLayout;

    TextView chapterLabel, positionText, durationText, titleView;
    ImageView playButton, previousButton, nextButton;
    SeekBar progressBar;
    private AdView adView;

    private Handler handler = new Handler();

    /**
     * Stays false until a file has actually started, so the main button starts the first chapter
     * instead of toggling a player with no source.
     */
    private boolean playbackStarted = false;

    /**
     * Static, so the values are shared by every instance of this screen and outlive a recreated
     * one; playLocalAudio and the download task build their paths from currentBookId and
     * currentChapter.
     */
    private static int currentBookId;
    private static int currentChapter;
    /**
     * currentIndex is the chapter number minus one, so it matches the list position only while
     * rows run 1, 2, 3... in order; lastIndex is the chapter count minus one, e.g. 50 chapters
     * give 49, and an empty book gives -1, which stops next and auto-advance.
     */
    private static int currentIndex;
    private static int lastIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the display on while audio plays.
        setContentView(LayoutIds.reproductor_fragment);

        //mantener pantalla encendida
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(ViewIds.titulo);
        titleView = toolbar.findViewById(ViewIds.txt_title_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView.setText("Biblia en Audio");


        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int statusBarColor = getResources().getColor(ColorRes.statusBarColorLight);

        window.setStatusBarColor(statusBarColor);


        SharedPreferences prefs = getSharedPreferences("app", MODE_PRIVATE);
        int currentTheme = prefs.getInt("theme", 0);


        playerLayout = findViewById(ViewIds.caja_principal);

        chapterLabel=findViewById(ViewIds.txt_book_title);
        positionText=findViewById(ViewIds.elapsedTime);
        durationText=findViewById(ViewIds.totalTime);
        playButton= findViewById(ViewIds.playBtn);
        previousButton= findViewById(ViewIds.pauseBtn);
        nextButton=findViewById(ViewIds.nextBtn);

        progressBar= findViewById(ViewIds.progressSlider);
        adView = findViewById(ViewIds.adViewPlaylist);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is only made visible once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        mediaPlayer=new MediaPlayer();
        timeFormatter=new PlaybackTimeHelper();

        mediaPlayer.setOnCompletionListener(PlaylistActivity.this);

        booksList= findViewById(ViewIds.books_recycler);
        booksList.setLayoutManager(new LinearLayoutManager(this));

        chaptersList= findViewById(ViewIds.chapters_recycler);
        versesList= findViewById(ViewIds.verses_recycler_view);
        chaptersList.setLayoutManager(new LinearLayoutManager(this));
        versesList.setLayoutManager(new LinearLayoutManager(this));

        // Books are read synchronously on the main thread, once per screen creation.
        BibleArtAdapter databaseHelper = new BibleArtAdapter(this);
        ArrayList<Book> books = databaseHelper.getBooks();
        databaseHelper.close();

        AudioDownloadAdapter bookAdapter = new AudioDownloadAdapter(this, books, new AudioDownloadAdapter.BookSelectListener() {
            @Override
            public void onBookSelected(Book book) {
                // Stored before showChapters so later playback and downloads use this book's
                // folder.
                currentBookId=book.getId();
                titleView.setText(book.getName());

                showChapters(book.getId(), book.getName());
                booksList.setVisibility(View.GONE);
                chaptersList.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.VISIBLE);
            }
        });

        booksList.setAdapter(bookAdapter);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stop the periodic refresh while dragging, so the updater doesn't move the thumb
                // under the finger.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);

                int duration = mediaPlayer.getDuration();
                // The bar runs 0 to 100 (see playLocalAudio), so the helper turns the percentage
                // and the duration in milliseconds into the target passed to seekTo; updates
                // resume afterwards.
                int seekTo = timeFormatter.calculatePosition(seekBar.getProgress(), duration);
                mediaPlayer.seekTo(seekTo);
                startProgressUpdates();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Before anything has played, the press goes through the first chapter row's play
                // button, so it takes the same path as tapping that row. The row is looked up once
                // the scroll to it is laid out; a book with no rows plays nothing.
                if (!playbackStarted) {
                    playRowWhenLaidOut(0);
                    return;
                }

                // Pressing again toggles pause and resume on the same prepared file and swaps the
                // icon to match.
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer == null) return;
                    mediaPlayer.pause();
                    playButton.setImageResource(DrawableIds.ic_play);
                } else {
                    if (mediaPlayer == null) return;
                    mediaPlayer.start();
                    playButton.setImageResource(DrawableIds.ic_pause);
                }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only from the second row on. The previous row is looked up at position
                // currentIndex-1 and its play button clicked, so download and playback run through
                // the normal row path. The lookup waits until the scroll to that row is laid out.
                if(currentIndex>0)
                {
                    playRowWhenLaidOut(currentIndex-1);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Only up to the last row. The next row at currentIndex+1 is started through its
                // own play button, like a tap, once the scroll to that row is laid out.
                if(currentIndex<lastIndex)
                {
                    playRowWhenLaidOut(currentIndex+1);
                }
            }
        });
    }

    /**
     * Loads the book's chapter audios and wires the two row callbacks: a row play starts that
     * chapter, a row action shows its verse text.
     */
    public void showChapters(final int bookId, final String bookName)
    {
        AppState.currentBookName=bookName;
        // The label names chapter 1 until a chapter is actually played.
        chapterLabel.setText(bookName + " - Capitulo 1");

        BibleArtAdapter bibleArt = new BibleArtAdapter(PlaylistActivity.this);
        ArrayList<AudioRecord> audios = bibleArt.getAudiosByBook(bookId);
        bibleArt.close();

        // Sets the upper bound used by next and by auto-advance on completion.
        lastIndex = audios.size()-1;

        chapterAdapter = new ChapterAdapter(PlaylistActivity.this, audios);
        chaptersList.setAdapter(chapterAdapter);


        chapterAdapter.setItemListener(new ChapterAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(AudioRecord audio)
            {
                // Records the position before playing so previous, next and auto-advance step from
                // this row.
                currentIndex=audio.getChapterNumber()-1;

                playChapter(audio,bookName,bookId);
            }
        });
        chapterAdapter.setActionListener(new ChapterAdapter.ActionListener() {
            @Override
            public void onAction(AudioRecord audio) {


                // Shows the chapter's verses without touching playback or currentIndex; previous
                // and next are hidden until back or up returns to the chapter list.
                chapterLabel.setText(bookName + " - Capitulo " + audio.getChapterNumber());

                BibleArtAdapter bibleArt = new BibleArtAdapter(PlaylistActivity.this);
                ArrayList verses = bibleArt.getVerses(audio.getBookId(), audio.getChapterNumber());
                bibleArt.close();

                chaptersList.setVisibility(View.GONE);
                versesList.setVisibility(View.VISIBLE);

                nextButton.setVisibility(View.INVISIBLE);
                previousButton.setVisibility(View.INVISIBLE);

                TextItemAdapter ver = new TextItemAdapter(PlaylistActivity.this, verses);
                versesList.setAdapter(ver);
            }
        });
    }

    /**
     * Sets currentChapter first, because playLocalAudio and the download find the file through it
     * rather than through these arguments.
     */
    public void playChapter(AudioRecord audio, String bookName, int bookId)
    {
        currentChapter=audio.getChapterNumber();


        chapterLabel.setText(bookName + " - Capitulo " + audio.getChapterNumber());
        // ✅ Asegurar que exista la carpeta
        File musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File folder = new File(musicDir.getAbsolutePath() + "/" +  getResources().getString(StringIds.folderBible) + "/" + bookId);
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        // Chapters are cached under their number, e.g. chapter 3 of book 19 becomes .../19/3.mp3,
        // so an existing file plays without any network access.
        File localFile = new File(folder, audio.getChapterNumber() + ".mp3");

        if (localFile.exists())
        {
            playLocalAudio();
        } else
        {
            if (isNetworkAvailable(PlaylistActivity.this))
            {
                // Argument 0 is the source URL and argument 1 the file name; the task plays the
                // file itself once it finishes.
                new AudioDownloadTask().execute(audio.getAudioUrl(), audio.getChapterNumber() + ".mp3");
            }else
            {
                Toast.makeText(PlaylistActivity.this, "Primero necesitamos descargar 📥 el audio 🔊, para escuchar luego sin internet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when there is no
     * connectivity service or no connected network.
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) return false;

        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        if (networkInfo != null)
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) return true;
            }
        return false;
    }

    /**
     * Plays the cached file for currentBookId and currentChapter; nothing happens when the file is
     * missing, e.g. after a failed download.
     */
    public void playLocalAudio()
    {
        File musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File folder = new File(musicDir.getAbsolutePath() + "/" +  getResources().getString(StringIds.folderBible) + "/" + currentBookId);
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        File localFile = new File(folder, currentChapter + ".mp3");

        if (localFile.exists()) {

            playerLayout.setVisibility(View.VISIBLE);

            try
            {
                // reset returns the player to idle, which setDataSource needs when another chapter
                // was loaded before; prepare blocks until the local file is ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(localFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                playbackStarted = true;

                playButton.setImageResource(DrawableIds.ic_pause);
                progressBar.setProgress(0);
                // The bar is a percentage of the track, 0 to 100, and the seek listener converts
                // it back to a position.
                progressBar.setMax(100);

                startProgressUpdates();
            }
            catch (IllegalArgumentException | IllegalStateException | IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one chapter file on a background thread while a non-cancellable dialog blocks the
     * screen, then plays it on the main thread.
     */
    class AudioDownloadTask extends AsyncTask<String, String, String>
    {
        ProgressDialog mProgressDialog;

        AudioDownloadTask() {
            mProgressDialog = new ProgressDialog(PlaylistActivity.this);
        }

        @Override
        protected String doInBackground(String[] params)
        {
            File audioFile = null;
            try
            {
                File musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File folder = new File(musicDir.getAbsolutePath() + "/" + PlaylistActivity.this.getResources().getString(StringIds.folderBible) + "/" + currentBookId);
                if (!folder.exists())
                {
                    folder.mkdirs();
                }
                // params[1] is the file name, written into the current book's folder.
                audioFile = new File(folder,params[1]);

                InputStream input = null;

                URL url = new URL(params[0]);
                Log.e("encode url", params[0]);
                Log.e("encode path", params[1]);

                input = new BufferedInputStream(url.openStream());

                OutputStream output = new FileOutputStream(audioFile);
                // Copies in 1024-byte chunks; total counts chunks, not bytes, and is only logged.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1)
                {
                    total += 1;

                    Log.e("while", "A" + total);

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (FileNotFoundException | MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
                // A broken download must not pass for a saved chapter.
                audioFile.delete();
            }
            // The result is ignored; onPostExecute relies on playLocalAudio finding or not finding
            // the file.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("🔊 Preparando Audio para volver a escuchar sin internet...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            Log.d("ANDRO_ASYNC",values[0]);
            mProgressDialog.setMessage("Audio listo "+Integer.parseInt(values[0])+ "%");
        }
        @Override
        protected void onPostExecute(String result) {
            // A screen destroyed meanwhile (rotation, close) has lost its window and player.
            if (isDestroyed()) return;
            mProgressDialog.dismiss();
            // Plays the file just written; if the download left no file, playLocalAudio does
            // nothing.
            playLocalAudio();
        }
    }


    /**
     * First refresh after 100 ms; progressUpdater then reposts itself.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Every 100 ms shows elapsed and total time and moves the bar to the matching percentage; it
     * keeps repeating until removeCallbacks stops it.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            long duration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();

            durationText.setText("" + timeFormatter.formatTime(duration));
            positionText.setText("" + timeFormatter.formatTime(currentPosition));

            // Update progress bar based on play time
            int progress = timeFormatter.calculateProgress(currentPosition, duration);
            progressBar.setProgress(progress);

            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updater is removed before the player is set to null, so no pending refresh reads a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            handler.removeCallbacks(progressUpdater);
            mediaPlayer = null;
        }
    }

    /**
     * Steps back one level: verses to chapters, chapters to books (hiding the player and restoring
     * the title), and closes the screen from the book list.
     */
    @Override
    public void onBackPressed()
    {

        if (versesList.getVisibility() == View.VISIBLE) {
            // Close verses view and go back to chapters
            chaptersList.setVisibility(View.VISIBLE);
            versesList.setVisibility(View.GONE);

            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }
        else if (chaptersList.getVisibility() == View.VISIBLE)
        {
            booksList.setVisibility(View.VISIBLE);
            chaptersList.setVisibility(View.GONE);

            playerLayout.setVisibility(View.GONE);


            titleView.setText("Biblia en Audio");
        } else {
            // If no further navigation, close the screen
            finish();
        }
    }

    /**
     * Any item, including up, steps back the same way as back; only at the book list does the home
     * item close the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (versesList.getVisibility() == View.VISIBLE) {
            // Close verses view and go back to chapters
            chaptersList.setVisibility(View.VISIBLE);
            versesList.setVisibility(View.GONE);

            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }
        else if (chaptersList.getVisibility() == View.VISIBLE)
        {
            booksList.setVisibility(View.VISIBLE);
            chaptersList.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);

            titleView.setText("Biblia en Audio");

        }
        else if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Auto-advances through the book and stops after the last chapter.
        if(currentIndex<lastIndex)
        {
            // Move to next chapter, once the scroll to its row is laid out
            playRowWhenLaidOut(currentIndex + 1);
        }
    }

    /**
     * Scrolls the chapter list to the row and clicks its play button once that scroll is laid out,
     * so a row that was off screen has a holder; a position without a row plays nothing.
     */
    private void playRowWhenLaidOut(int position) {
        chaptersList.scrollToPosition(position);
        // Posted so the lookup runs after the scroll's layout pass has created a holder for the
        // target row.
        chaptersList.post(() -> {
            RecyclerView.ViewHolder item = chaptersList.findViewHolderForAdapterPosition(position);
            if (item != null) item.itemView.findViewById(ViewIds.play_button).performClick();
        });
    }
}
