/*
 * Shows one Bible book as a swipeable pager of chapters with tabs, plus a number grid for picking
 * a chapter and then a verse, and plays, downloads and shares an MP3 for each chapter. onCreate
 * reads the book from the intent extras and picks one of two modes. With a "num" extra the grid
 * comes first, and the last read chapter is reopened when one is saved; without it the pager opens
 * straight at the requested chapter. Helper listener classes drive the chapter grid, the verse
 * grid and the chapters button by reaching into this activity's package-private fields and
 * swapping grid adapters and listeners as the user steps from chapter to verse. Reading position
 * goes to the "lastread" preferences and theme and text size to the "app" preferences, while a 100
 * ms Handler loop keeps the seek bar and time labels in step with the single MediaPlayer.
 */
package com.ZenroTec.Hoy.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrolor.MenuInicio;
import com.sytenex.reelcristiano.MainActivitySinFin;

import banner.AdViewHelper;
import app.list.ChapterNumberAdapter;
import app.list.ChapterPagerAdapter;
import app.menu.ColorRes;
import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import model.AudioRecord;
import playback.PlaybackTimeHelper;
import database.BibleArtAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements OnCompletionListener so the player, registered in onCreate, reports the end of a
 * chapter's audio back here to reset the player controls.
 */
public class ActividadLibroBiblia extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    ChapterPagerAdapter chapterAdapter;
    /**
     * Values from the launching intent: bookId keys the database queries and the audio folder,
     * chapterNumber is 1-based (its pager index is chapterNumber - 1), dividerId indexes the color
     * array from ThemeColors, and chapterCount and verseNumber are passed on to the pager adapter.
     */
    int bookId, chapterCount, chapterNumber, verseNumber, dividerId;
    GridView verseGrid;
    LinearLayout audioIdleLayout;
    LinearLayout audioPlayerLayout;
    TextView titleText, statusText, currentTimeText, totalTimeText;
    ImageView playPauseButton;
    ImageView rewindButton;
    ImageView forwardButton;
    ImageView stopButton;
    TabLayout tabLayout;
    ViewPager viewPager;
    FloatingActionButton textSizeFab;
    /**
     * Editor on the "lastread" preferences, shared with VerseGridItemListener and the page-change
     * listener, which write position, posi and num through it; each writer calls apply itself.
     */
    SharedPreferences.Editor prefsEditor;
    private FloatingActionButton chaptersFab;
    private FloatingActionButton audioDownloadFab;
    private FloatingActionButton videoFab;
    FloatingActionButton shareAudioFab;
    SeekBar seekBar;
    /**
     * One player is reused for every chapter: playAudio and onCompletion reset it rather than
     * building a new one, and onDestroy releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private PlaybackTimeHelper timeHelper;
    /**
     * Created with the activity on the main thread, so the updater's view writes run on the UI
     * thread.
     */
    private Handler progressHandler = new Handler();
    /**
     * Reposts itself every 100 ms until removed, so every path that stops or seeks calls
     * removeCallbacks first; without that a second chain of updates would start or the loop would
     * keep reading a reset player.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();
            totalTimeText.setText(timeHelper.formatTime(totalDuration)+"");
            currentTimeText.setText(timeHelper.formatTime(currentPosition)+"");
            // The helper returns progress on the seek bar's scale, which playAudio sets to a max
            // of 100.
            int progress = timeHelper.calculateProgress(currentPosition, totalDuration);
            seekBar.setProgress(progress);
            progressHandler.postDelayed(this, 100);
        }
    };



    /**
     * Schedules the first tick 100 ms ahead; the seek handlers remove any pending tick before
     * calling this so only one chain runs.
     */
    public void startProgressUpdates() {
        progressHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_libro_biblia);
        // The screen stays on while this activity shows, so long reading or listening is not cut
        // off by the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SharedPreferences preferences = getSharedPreferences("lastread", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        final String[] colors = ThemeColors.getColors(this);
        viewPager = findViewById(ViewIds.view_pager);
        tabLayout = findViewById(ViewIds.tab_layout);
        chaptersFab = findViewById(ViewIds.fab_chapters);
        videoFab = findViewById(ViewIds.fab_videos);
        audioDownloadFab = findViewById(ViewIds.fab_audio);
        stopButton = findViewById(ViewIds.audio_stop);
        shareAudioFab = findViewById(ViewIds.fab_share_audio);
        audioIdleLayout = findViewById(ViewIds.audio_idle_layout);
        audioPlayerLayout = findViewById(ViewIds.audio_player_layout);
        statusText = findViewById(ViewIds.status_text);
        currentTimeText = findViewById(ViewIds.current_time_text);
        totalTimeText = findViewById(ViewIds.total_time_text);
        playPauseButton = findViewById(ViewIds.play_pause);
        rewindButton = findViewById(ViewIds.rewind);
        forwardButton = findViewById(ViewIds.forward);
        seekBar = findViewById(ViewIds.audio_seek_bar);
        mediaPlayer = new MediaPlayer();
        timeHelper = new PlaybackTimeHelper();
        mediaPlayer.setOnCompletionListener(this);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        textSizeFab = findViewById(ViewIds.fab_text_size);
        titleText = findViewById(ViewIds.title_text);
        // The screen must be started with extras; getExtras returns null otherwise and every read
        // below would throw.
        Bundle extras = getIntent().getExtras();
        bookId = extras.getInt("idBook");
        chapterCount = extras.getInt("numCaps");
        chapterNumber = extras.getInt("chapterBook");
        verseNumber = extras.getInt("verseBook");
        dividerId = extras.getInt("idDivider");
        // The book shown is what "continue" reopens, whichever screen opened the reader.
        prefsEditor.putInt("idBook", bookId).putInt("numCaps", chapterCount)
                .putString("nameBook", extras.getString("nameBook")).putInt("idDivider", dividerId).apply();
        FloatingActionButton themesFab = findViewById(ViewIds.fab_theme);
        verseGrid = findViewById(ViewIds.chapter_grid);
        Log.d("ActividadLibroBiblia", "SE CREO: BOOK ID: "+bookId);
        Log.d("ActividadLibroBiblia", "SE CREO: CAPITULO ID: "+chapterCount);
        Log.d("ActividadLibroBiblia", "SE CREO: DIV ID: "+dividerId);
        Log.d("ActividadLibroBiblia", "SE CREO: POSICION ID: "+preferences.getInt("position", 0));

        Log.e("----------", "----IDintChapter-----"+chapterNumber);
        Log.e("----------", "----IDintVerse-----"+verseNumber);

        Log.e("----------", "----IDgetIntent().hasExtra(\"num\")-----"+getIntent().hasExtra("num"));
        // Grid mode: the "num" extra is how many chapter numbers the grid lists, and the pager
        // stays hidden until a verse is picked or the last chapter is restored.
        if (getIntent().hasExtra("num")) {
            verseGrid.setVisibility(View.VISIBLE);
            audioIdleLayout.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            shareAudioFab.setVisibility(View.GONE);
            audioPlayerLayout.setVisibility(View.GONE);
            // Theme 1 is dark and dims the root background; the value also goes to the grid
            // adapter.
            int theme = getSharedPreferences("app", MODE_PRIVATE).getInt("theme", 0);
            if (theme == 1) {
                findViewById(ViewIds.root_layout).setBackgroundColor(withAlpha(Color.BLACK, 0.6f));
            }
            verseGrid.setAdapter(new ChapterNumberAdapter(this, getIntent().getIntExtra("num", 0), theme));
            // Reopen the last read chapter unless the screen was opened by a direct click
            if (getIntent().getIntExtra("click", -1) != 1 && getSharedPreferences("lastread", MODE_PRIVATE).getInt("num", -1) != -1) {
                BibleArtAdapter adapter = new BibleArtAdapter(this);
                adapter.open();
                // The stored position is the 0-based pager index, so position + 1 is the chapter
                // queried; e.g. position 2 counts the verses of chapter 3.
                Cursor versesCursor = adapter.getVersesCursor(bookId, getSharedPreferences("lastread", MODE_PRIVATE).getInt("position", 0) + 1);
                int versesInChapter = versesCursor.getCount();
                versesCursor.close();
                adapter.close();
                verseGrid.setAdapter(new ChapterNumberAdapter(this, versesInChapter, theme));
                textSizeFab.setVisibility(View.VISIBLE);
                themesFab.setVisibility(View.VISIBLE);
                titleText.setText(StringIds.select_verse);
                titleText.setTextColor(getResources().getColor(ColorRes.verse_title));
                verseGrid.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                audioIdleLayout.setVisibility(View.VISIBLE);
                // The saved chapter index ("position") and verse index ("posi") go in as the
                // adapter's last two arguments, with the color parsed from colors[dividerId].
                chapterAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), bookId, chapterCount, verseNumber, Color.parseColor(colors[dividerId])
                        , getSharedPreferences("lastread", MODE_PRIVATE).getInt("position", 0), getSharedPreferences("lastread", MODE_PRIVATE).getInt("posi", 0));
                viewPager.setAdapter(chapterAdapter);
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                // Selecting the saved index and scrolling the tab strip to it keeps the page and
                // its tab in step.
                viewPager.setCurrentItem(getSharedPreferences("lastread", MODE_PRIVATE).getInt("position", 0));
                tabLayout.getTabAt(getSharedPreferences("lastread", MODE_PRIVATE).getInt("position", 0));
                tabLayout.setScrollPosition(getSharedPreferences("lastread", MODE_PRIVATE).getInt("position", 0), 0, true);
            }
            // A "chapterBook" extra wins over the restored chapter; e.g. chapterBook 5 selects
            // pager index 4.
            if (getIntent().hasExtra("chapterBook")) {
                viewPager.setCurrentItem(chapterNumber-1);
            }
            videoFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videosIntent = new Intent(ActividadLibroBiblia.this, MainActivitySinFin.class);
                    startActivity(videosIntent);
                }
            });
            // A file already on disk for the current page plays at once. Otherwise the chapter's
            // audio URL is read from the database and downloaded, but only when a network is
            // connected; with no network a toast is shown instead.
            audioDownloadFab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    File audioDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                    // Files are kept as <music dir>/<audio_folder>/<bookId>/<chapter>.mp3; pager
                    // index 2 of book 40 gives .../40/3.mp3.
                    File audioDirCreated = new File(audioDir.getAbsolutePath() + "/" + getResources().getString(StringIds.audio_folder) + "/" + bookId);
                    if (!audioDirCreated.exists()) {
                        audioDirCreated.mkdirs();
                    }
                    File audioFile = new File(audioDirCreated, (viewPager.getCurrentItem() + 1) + ".mp3");
                    if (audioFile.exists()) {
                        audioIdleLayout.setVisibility(View.GONE);
                        audioPath = audioFile.getAbsolutePath();
                        playAudio();
                        return;
                    }
                    BibleArtAdapter adapter = new BibleArtAdapter(ActividadLibroBiblia.this);
                    adapter.open();
                    AudioRecord audio = adapter.getAudio(bookId, viewPager.getCurrentItem() + 1);
                    adapter.close();
                    if (isNetworkAvailable(ActividadLibroBiblia.this)) {
                        audioIdleLayout.setVisibility(View.GONE);
                        // The task gets the URL and the target file name, and when done calls
                        // playAudio, which looks the file up again from the current page.
                        new AudioDownloadTask().execute(new String[]{audio.getUrl(), (viewPager.getCurrentItem() + 1) + ".mp3"});
                        return;
                    }
                    Toast.makeText(ActividadLibroBiblia.this, "Primero necesitamos descargar \uD83D\uDCE5 el audio \uD83D\uDD0A, para escuchar luego sin internet.", Toast.LENGTH_SHORT).show();
                }
            });
            // Returns to the idle state: hides the player controls, resets the player and cancels
            // the updater, the same steps onCompletion takes at the end of a track.
            stopButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    audioIdleLayout.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    shareAudioFab.setVisibility(View.GONE);
                    audioPlayerLayout.setVisibility(View.GONE);
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        progressHandler.removeCallbacks(progressUpdater);
                    }
                }
            });
            // Shares only a file already downloaded for the current chapter; with no file the tap
            // does nothing.
            shareAudioFab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    File audioDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                    File audioDirCreated = new File(audioDir + "/" + getResources().getString(StringIds.audio_folder) + "/" + bookId);
                    if (!audioDirCreated.exists()) {
                        audioDirCreated.mkdirs();
                    }
                    File audioFile = new File(audioDirCreated, (viewPager.getCurrentItem() + 1) + ".mp3");
                    if (audioFile.exists()) {
                        shareAudio(extras.getString("nameBook"), viewPager.getCurrentItem() + 1, audioFile);
                    }
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Pauses updates during a drag so the updater does not move the thumb under
                    // the user's finger.
                    progressHandler.removeCallbacks(progressUpdater);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    progressHandler.removeCallbacks(progressUpdater);
                    int totalDuration = mediaPlayer.getDuration();
                    // The bar's progress is turned back into a position in milliseconds for
                    // seekTo, then updates restart.
                    int newPosition = timeHelper.calculatePosition(seekBar.getProgress(), totalDuration);
                    mediaPlayer.seekTo(newPosition);
                    startProgressUpdates();
                }
            });
            // Pauses or resumes the current track and sets the icon to match: the pause icon while
            // playing, the play icon while paused.
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer.isPlaying()) {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.pause();
                        playPauseButton.setImageResource(DrawableIds.ic_play);
                    } else if (mediaPlayer == null) {
                        return;
                    } else {
                        mediaPlayer.start();
                        playPauseButton.setImageResource(DrawableIds.ic_pause);
                    }
                }
            });
            rewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressHandler.removeCallbacks(progressUpdater);
                    int totalDuration = mediaPlayer.getDuration();
                    // Rewind steps back 5 on the 0–100 bar, e.g. from 40 to 35, and forward adds
                    // 5; the helper maps the result to a position in the track.
                    int newPosition = timeHelper.calculatePosition(seekBar.getProgress()-5, totalDuration);
                    mediaPlayer.seekTo(newPosition);
                    startProgressUpdates();
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressHandler.removeCallbacks(progressUpdater);
                    int totalDuration = mediaPlayer.getDuration();
                    int newPosition = timeHelper.calculatePosition(seekBar.getProgress()+5, totalDuration);
                    mediaPlayer.seekTo(newPosition);
                    startProgressUpdates();
                }
            });
            // Chapter taps go to ChapterGridItemListener, which swaps this grid to the tapped
            // chapter's verse numbers.
            verseGrid.setOnItemClickListener(new ChapterGridItemListener(this, theme, colors, themesFab));
        } else {
            // Pager mode: no grid and no saved position; -1 is passed for the chapter and verse,
            // and the pager opens at chapterNumber - 1, so chapterBook 1 shows index 0.
            verseGrid.setVisibility(View.GONE);
            audioIdleLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            chapterAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), bookId, chapterCount, verseNumber, Color.parseColor(colors[dividerId]), -1, -1);
            viewPager.setAdapter(chapterAdapter);
            viewPager.setCurrentItem(chapterNumber-1);
            tabLayout.setupWithViewPager(viewPager);
        }
        themesFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Light stores 0 and dark stores 1 in the "app" preferences; either choice closes
                // this screen and opens MenuUltimaLecturaM rather than recoloring the views in
                // place.
                AlertDialog alertDialog = new AlertDialog.Builder(ActividadLibroBiblia.this).setTitle(StringIds.theme_dialog_title).setPositiveButton(StringIds.theme_light, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getSharedPreferences("app", MODE_PRIVATE).edit().putInt("theme", 0).apply();
                        finish();
                        startActivity(new Intent(ActividadLibroBiblia.this, MenuUltimaLecturaM.class));
                    }
                }).setNegativeButton(StringIds.theme_dark, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getSharedPreferences("app", MODE_PRIVATE).edit().putInt("theme", 1).apply();
                        finish();
                        startActivity(new Intent(ActividadLibroBiblia.this, MenuUltimaLecturaM.class));
                    }
                }).show();
                // getButton only returns the buttons after show().
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(ColorRes.primary));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(ColorRes.primary));
            }
        });
        ThemeColors.applyTheme(this);
        textSizeFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActividadLibroBiblia.this);
                View layout = getLayoutInflater().inflate(LayoutIds.dialog_text_size, null);
                builder.setView(layout);
                SeekBar seekBar = layout.findViewById(ViewIds.text_size_seek_bar);
                // Starts at the saved size, 19 when none is stored.
                seekBar.setProgress(ActividadLibroBiblia.this.getSharedPreferences("app", MODE_PRIVATE).getInt("size", 19));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Saves only when the drag ends, then reattaches the same adapter.
                        // setAdapter sends the pager back to index 0, so the selected tab index is
                        // read first and restored afterwards.
                        ActividadLibroBiblia.this.getSharedPreferences("app", MODE_PRIVATE).edit().putInt("size", seekBar.getProgress()).apply();
                        int currentItem = tabLayout.getSelectedTabPosition();
                        viewPager.setAdapter(chapterAdapter);
                        viewPager.setCurrentItem(currentItem);
                    }
                });
                builder.create().show();
            }
        });
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected, which sends it through onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(extras.getString("nameBook"));
        ((TextView) findViewById(ViewIds.book_name_text)).setText(extras.getString("nameBook"));
        setStatusBarColor(getResources().getColor(ColorRes.primary));
        new AdViewHelper((AdView) findViewById(ViewIds.ad_view));
        // The chapters button goes back to picking a chapter in either mode; see
        // ChapterToggleClickListener.
        chaptersFab.setOnClickListener(new ChapterToggleClickListener(this, colors, themesFab));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ActividadLibroBiblia", "onPageScrolled: ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change saves the 0-based index and the "num" extra, which is -1 when
                // the screen was opened without it; a stored -1 turns off the resume branch the
                // next time the grid-mode screen opens.
                prefsEditor.putInt("position", position);
                prefsEditor.putInt("num", ActividadLibroBiblia.this.getIntent().getIntExtra("num", -1));
                prefsEditor.apply();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset and release free the player; with the field then null, the stop button's null
        // check skips it.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            progressHandler.removeCallbacks(progressUpdater);
            mediaPlayer = null;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when there is no
     * connectivity service, no network list, or no connected entry.
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos == null) {
            return false;
        }
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads one chapter's MP3 into the book's audio folder: args[0] is the URL and args[1] the
     * file name, e.g. "3.mp3".
     */
    class AudioDownloadTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ActividadLibroBiblia.this);

        AudioDownloadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("\uD83D\uDD0A Preparando Audio para volver a escuchar sin internet...");
            // Not cancelable, so the modal dialog keeps the user on the same page until playback
            // starts and playAudio finds the file for the page showing.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected String downloadAudio(String... args) {
            File audioFile = null;
            try {
                File audioDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File audioDirCreated = new File(audioDir.getAbsolutePath() + "/" + getResources().getString(StringIds.audio_folder) + "/" + bookId);
                if (!audioDirCreated.exists()) {
                    audioDirCreated.mkdirs();
                }
                audioFile = new File(audioDirCreated, args[1]);
                URL audioUrl = new URL(args[0]);
                Log.e("encode url", args[0]);
                Log.e("encode path", args[1]);
                // Copies the stream in 1 KB chunks straight into the target file; total counts
                // reads, not bytes, and only feeds the log.
                InputStream inputStream = new BufferedInputStream(audioUrl.openStream());
                OutputStream outputStream = new FileOutputStream(audioFile);
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while (true) {
                    count = inputStream.read(data);
                    if (count == -1) {
                        break;
                    }
                    total++;
                    Log.e("while", "A" + total);
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return null;
            } catch (FileNotFoundException | MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                // A broken download must not pass for a saved chapter.
                audioFile.delete();
                return null;
            }
        }

        /**
         * Puts the percentage parsed from the first value into the dialog message;
         * onProgressUpdate forwards here.
         */
        protected void onDownloadProgress(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            this.progressDialog.setMessage("Audio listo " + Integer.parseInt(progress[0]) + "%");
        }

        protected void onDownloadFinished(String result) {
            // A screen destroyed meanwhile (rotation, close) has lost its window and player.
            if (isDestroyed()) {
                return;
            }
            this.progressDialog.dismiss();
            // playAudio checks for the file again, so a failed download ends with the idle layout
            // rather than the player.
            playAudio();
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs on a background thread, while onPreExecute and onPostExecute run on the main
            // thread, where they may touch views.
            return downloadAudio(args);
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            onDownloadProgress(values);
        }

        @Override
        protected void onPostExecute(String str) {
            onDownloadFinished(str);
        }
    }

    /**
     * Plays the current page's file if it exists. The player is reset first because setDataSource
     * needs the idle state, then prepared synchronously and started, and the bar goes to 0 of 100
     * before updates begin. A failure is only printed, and the player controls stay visible.
     */
    public void playAudio() {
        File audioDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File audioDirCreated = new File(audioDir.getAbsolutePath() + "/" + getResources().getString(StringIds.audio_folder) + "/" + bookId);
        if (!audioDirCreated.exists()) {
            audioDirCreated.mkdirs();
        }
        File audioFile = new File(audioDirCreated, (viewPager.getCurrentItem() + 1) + ".mp3");
        if (audioFile.exists()) {
            stopButton.setVisibility(View.VISIBLE);
            shareAudioFab.setVisibility(View.VISIBLE);
            audioPlayerLayout.setVisibility(View.VISIBLE);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                statusText.setText("");
                playPauseButton.setImageResource(DrawableIds.ic_pause);
                seekBar.setProgress(0);
                seekBar.setMax(100);
                startProgressUpdates();
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // No file for this chapter, so the idle layout is shown again.
            audioIdleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();

        // Lets the window draw the system bar backgrounds, which setStatusBarColor needs.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(color);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen and MenuInicio is then started, so both back and the up arrow
        // lead to the start menu.
        startActivity(new Intent(ActividadLibroBiblia.this, MenuInicio.class));
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of a track the player is reset and the controls go back to the idle layout,
        // as with the stop button.
        if (mp != null) {
            mp.reset();
            progressHandler.removeCallbacks(progressUpdater);
            audioIdleLayout.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            shareAudioFab.setVisibility(View.GONE);
            audioPlayerLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
    /**
     * Keeps the color's RGB and scales only its alpha: Color.BLACK has alpha 255, and 255 × 0.6
     * rounds to 153.
     */
    final int withAlpha(int color, float alphaValue) {
        return Color.argb(Math.round(((float) Color.alpha(color)) * alphaValue), Color.red(color), Color.green(color), Color.blue(color));
    }
    /**
     * Shares the chapter file through a content URI with read permission granted, along with text
     * made of the book name, the chapter number and a link to this app's store page.
     */
    private void shareAudio(String bookName, int chapterNumber, File audFile) {
        Intent intent = new Intent("android.intent.action.SEND", Uri.parse(String.valueOf("file://" + audFile.getAbsolutePath())));
        File file = new File(Uri.parse("file://" + audFile.getAbsolutePath()).getPath());
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this app or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        String shareText = bookName+" : "+chapterNumber+" https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.STREAM", contentUri);
        intent.setDataAndType(contentUri, "*/*");
        intent.putExtra("android.intent.extra.TEXT", shareText);
        // New task plus read permission on the shared URI
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
