/*
 * Shows the chapters of one book, read from a local database, and plays each chapter's mp3 from
 * the app's music folder, downloading it first when the file is missing. A row click sets
 * currentChapter and calls selectChapter. That call either plays the stored file through
 * playDownloadedChapter or runs AudioDownloadTask, whose onPostExecute then plays it. Previous,
 * next, end of track and the broadcast actions all move by scrolling the list and clicking a row's
 * play button, so every chapter change goes through the same row-click path. Book id, last chapter
 * index, current position and chapter number live in the companion object and are shared by every
 * instance.
 */
package com.dortaria.biblia.activities

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.adapters.ChapterAdapter
import app.adapters.VerseAdapter
import app.db.DatabaseAdapter
import app.menu.ColorRes
import app.menu.DrawableIds
import app.menu.LayoutIds
import app.menu.StringIds
import app.menu.ViewIds

import info.Chapter
import app.data.LastBookStore
import playback.PlaybackTimeHelper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * Implements OnCompletionListener so that the end of one chapter's audio can start the next
 * chapter.
 */
class ListadeCapitulos : AppCompatActivity(),
    MediaPlayer.OnCompletionListener {
    // ⏯️ UI ELEMENTS
    private var chapterRecycler: RecyclerView? = null
    /**
     * Replaces the chapter list on screen when a row's download listener fires, and onBackPressed
     * hides it again.
     */
    private var verseRecycler: RecyclerView? = null
    private var chapterAdapter: ChapterAdapter? = null
    var titleText: TextView? = null
    var currentTimeText: TextView? = null
    var durationText: TextView? = null
    var playPauseButton: ImageView? = null
    var previousButton: ImageView? = null
    var nextButton: ImageView? = null
    var seekBar: SeekBar? = null
    private var playerLayout: LinearLayout? = null

    // ⏯️ PLAYER DATA
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Its formatted times fill the time labels, and its progress values go to the seek bar, whose
     * max playDownloadedChapter sets to 100.
     */
    private var playbackHelper: PlaybackTimeHelper? = null
    /**
     * Becomes true when a chapter is played or resumed by broadcast, and false only on CANCEL.
     * Pausing leaves it true, so handlePlayPauseClick uses it to tell "never started or cancelled"
     * apart from "paused".
     */
    private var isPlaying = false
    private var nowPlayingText = ""
    var notificationManager: NotificationManager? = null
    /**
     * Built during activity construction on the main thread, so the progress runnable runs on the
     * UI thread and may touch views.
     */
    private val handler = Handler()
    // ⏯️ ACTUALIZAR TIEMPO Y PROGRESO
    private val progressUpdater: Runnable = object : Runnable {
        // Reposts itself every 100 ms until removed; the seek bar touch handlers and onDestroy
        // remove it.
        override fun run() {
            val duration = mediaPlayer!!.duration.toLong()
            val currentTime = mediaPlayer!!.currentPosition.toLong()
            durationText!!.text = "" + playbackHelper?.formatTime(duration)
            currentTimeText!!.text = "" + playbackHelper?.formatTime(currentTime)
            val progress = playbackHelper!!.calculateProgress(currentTime, duration)
            seekBar!!.progress = progress
            handler.postDelayed(this, 100)
        }
    }
    // OPCIONES DE CONTROL MULTIMEDIA EN SEGUNDO PLANO
    private val musicReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Receives only the four actions that onResume adds to the filter, and only while the
        // activity is between onResume and onPause.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "PREVIOUS" -> {
                    // currentChapter is a zero-based adapter position, so 0 is the first chapter
                    // and has no previous one.
                    if (currentChapter <= 0 || chapterRecycler == null) return
                    // Scrolls one row past the target, then looks up the holder at once without
                    // waiting for layout, so a target row that has no holder yet makes the action
                    // do nothing. Example: currentChapter 5 scrolls to 3 and clicks row 4, which
                    // is chapter 5.
                    chapterRecycler?.scrollToPosition(currentChapter - 2)
                    val viewHolder = chapterRecycler?.findViewHolderForAdapterPosition(currentChapter - 1) ?: return
                    val playButton = viewHolder.itemView.findViewById<View?>(ViewIds.chapterPlayButton)
                    playButton?.performClick()
                }
                "PLAY_PAUSE_ACTION" -> if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.pause()
                    playPauseButton!!.setImageResource(DrawableIds.playIcon)
                } else {
                    isPlaying = true
                    mediaPlayer?.start()
                    playPauseButton!!.setImageResource(DrawableIds.pauseIcon)
                }

                "FORWARD" -> {
                    // maxChapterIndex is the last adapter position (list size minus one), so the
                    // last chapter has no next.
                    if (currentChapter >= maxChapterIndex || chapterRecycler == null) return
                    chapterRecycler?.scrollToPosition(currentChapter + 2)
                    val viewHolder = chapterRecycler?.findViewHolderForAdapterPosition(currentChapter + 1) ?: return
                    val playButton = viewHolder.itemView.findViewById<View?>(ViewIds.chapterPlayButton)
                    playButton?.performClick()
                }

                "CANCEL" -> {
                    // After stop the player needs the reset in playDownloadedChapter before it can
                    // play again. With isPlaying false, the next play button press restarts from
                    // row 0, and notification id 1 is removed.
                    mediaPlayer?.stop()
                    isPlaying = false
                    playPauseButton!!.setImageResource(DrawableIds.playIcon)
                    notificationManager?.cancel(1)
                }
            }
        }
    }

    // ⏯️ CREAR MENÚ - LISTA DE CAPÍTULOS PERTENECIENTES A CADA LIBRO
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.chapterListActivity)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)

        // ADMOB BANNER
        val adView = findViewById<AdView>(ViewIds.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val backButton : ImageView = findViewById(ViewIds.backButton)
        val bookTitle : TextView = findViewById(ViewIds.bookTitle)
        backButton.setOnClickListener { view: View -> handleBackClick(view) }
        // A missing extra gives book 0. The name must be present, because loadChapters receives it
        // with a non-null assertion.
        val bookId = intent.getIntExtra("idBook", 0)
        val bookName = intent.getStringExtra("nameBook")
        bookTitle.text = "Biblia en audio \uD83D\uDD0A $bookName"

        // ⏯️ INICIALIZAR CONTROL REPRODUCTOR MULTIMEDIA
        playerLayout = findViewById(ViewIds.playerLayout)
        titleText = findViewById(ViewIds.titleText)
        currentTimeText = findViewById(ViewIds.currentTimeText)
        durationText = findViewById(ViewIds.durationText)
        playPauseButton = findViewById(ViewIds.playPauseButton)
        previousButton = findViewById(ViewIds.previousButton)
        nextButton = findViewById(ViewIds.nextButton)
        seekBar = findViewById(ViewIds.seekBar)
        // One player serves the activity's whole life and is reset for each chapter in
        // playDownloadedChapter.
        mediaPlayer = MediaPlayer()
        playbackHelper = PlaybackTimeHelper()
        mediaPlayer!!.setOnCompletionListener(this)
        chapterRecycler = findViewById<RecyclerView>(ViewIds.chapterRecycler)
        verseRecycler = findViewById<RecyclerView>(ViewIds.verseRecycler)
        chapterRecycler!!.layoutManager = LinearLayoutManager(this)
        verseRecycler!!.layoutManager = LinearLayoutManager(this)
        // The database is created before loadChapters reads chapters from it, so this step has to
        // run first.
        val dbHelper = DatabaseAdapter(this)
        dbHelper.createDatabase()
        dbHelper.close()
        // Stored statically because playDownloadedChapter and the download task build the audio
        // folder path from it.
        ListadeCapitulos.bookId = bookId
        loadChapters(bookId, bookName!!)
        playerLayout!!.visibility = View.VISIBLE
        // EVENTOS DEL REPRODUCTOR DE AUDIO
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            // Stops updates while dragging so the updater does not move the thumb under the user's
            // finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                handler.removeCallbacks(progressUpdater)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Removed again before restarting so that only one updater is pending after the
                // seek.
                handler.removeCallbacks(progressUpdater)
                val totalDuration = mediaPlayer!!.duration
                // Turns the 0 to 100 bar position into a millisecond offset of the current track.
                val currentPosition = playbackHelper!!.calculatePosition(seekBar.progress, totalDuration)
                mediaPlayer!!.seekTo(currentPosition)
                startProgressUpdates()
            }
        })
        playPauseButton?.setOnClickListener { view: View -> handlePlayPauseClick(view) }
        previousButton?.setOnClickListener { view: View -> handlePreviousClick(view) }
        nextButton?.setOnClickListener { view: View -> handleNextClick(view) }
    }

    // ⏯️ HANDLE UI
    private fun handleBackClick(view: View) {
        finish()
    }

    private fun handlePlayPauseClick(view: View) {
        // When nothing has played yet, or playback was cancelled, this starts the first chapter
        // through its row button instead of calling the player directly, once the scroll to that
        // row is laid out.
        if (!isPlaying) {
            playRowWhenLaidOut(0)
        } else if (mediaPlayer!!.isPlaying) {
            if (mediaPlayer == null) return
            mediaPlayer!!.pause()
            playPauseButton?.setImageResource(DrawableIds.playIcon)
        } else {
            if (mediaPlayer == null) return
            mediaPlayer!!.start()
            playPauseButton?.setImageResource(DrawableIds.pauseIcon)
        }
    }

    private fun handlePreviousClick(view: View) {
        // Uses the same bounds as the broadcast actions; this path waits for layout through
        // playRowWhenLaidOut before clicking.
        if (currentChapter <= 0) return
        playRowWhenLaidOut(currentChapter - 1)
    }

    private fun handleNextClick(view: View) {
        if (currentChapter >= maxChapterIndex) return
        playRowWhenLaidOut(currentChapter + 1)
    }

    /**
     * Scrolls the chapter list to the row and clicks its play button once that scroll is laid out,
     * so a row that was off screen has a holder.
     */
    private fun playRowWhenLaidOut(position: Int) {
        chapterRecycler!!.scrollToPosition(position)
        chapterRecycler!!.post {
            val viewHolder = chapterRecycler?.findViewHolderForAdapterPosition(position)
            viewHolder?.itemView?.findViewById<View>(ViewIds.chapterPlayButton)?.performClick()
        }
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false when the
     * list is empty.
     */
    fun isNetworkAvailable(activity: AppCompatActivity): Boolean {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfos = connectivity.allNetworkInfo
        for (info in networkInfos) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }

    /**
     * Plays <music dir>/<audio folder name>/<bookId>/<chapterNumber>.mp3 using the static fields.
     * For example, book 3 and chapter 12 give .../3/12.mp3. When the file is absent it only sets
     * isPlaying and creates the folder.
     */
    fun playDownloadedChapter() {
        isPlaying = true
        val audioFolder = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        val audios =
            audioFolder!!.absolutePath + "/" + resources.getString(StringIds.audioFolder) + "/" + bookId
        val directory = File(audios)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, chapterNumber.toString() + ".mp3")
        if (file.exists()) {
            playerLayout!!.visibility = View.VISIBLE
            try {
                // Reset is needed because the player may be playing, paused or stopped from the
                // previous chapter, and setDataSource accepts only the idle state.
                mediaPlayer!!.reset()
                mediaPlayer!!.setDataSource(file.absolutePath)
                // Prepares synchronously on the UI thread, so the call blocks until the local file
                // is ready.
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
                playPauseButton!!.setImageResource(DrawableIds.pauseIcon)
                seekBar!!.progress = 0
                // With max 100 the bar shows a percentage, matching what the helper's progress and
                // position values are used for.
                seekBar!!.max = 100
                startProgressUpdates()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets chapterNumber first, because both playDownloadedChapter and the download task's
     * completion read it from the static field.
     */
    fun selectChapter(item: Chapter, bookName: String, idBook: Int) {
        chapterNumber = item.number
        nowPlayingText =
            "Escuchando: " + bookName + getString(StringIds.chapterLabel) + " " + item.number
        titleText!!.text = bookName + getString(StringIds.chapterLabel) + item.number
        val audioFolder = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        val audio =
            audioFolder!!.absolutePath + "/" + resources.getString(StringIds.audioFolder) + "/" + idBook
        val directory = File(audio)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val chapterFile = File(directory, item.number.toString() + ".mp3")
        if (chapterFile.exists()) {
            playDownloadedChapter()
        } else if (isNetworkAvailable(this)) {
            // The first argument is the URL and the second is the target file name. doInBackground
            // reads them as urlAndFileName[0] and urlAndFileName[1].
            AudioDownloadTask().execute(item.audioUrl, item.number.toString() + ".mp3")
        } else {
            Toast.makeText(this, getString(StringIds.noConnection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Saves the book name, fills the chapter list and wires the row callbacks, which capture
     * bookName and idBook.
     */
    fun loadChapters(idBook: Int, bookName: String) {
        LastBookStore.saveBookName(bookName)
        titleText!!.text = bookName + " - " + getString(StringIds.chapterTitle) + " - 1"
        val dbHelper = DatabaseAdapter(this)
        val chapterList = dbHelper.getChapters(idBook)
        dbHelper.close()
        // An empty list gives -1, so every previous, next and completion bound check then returns
        // early.
        maxChapterIndex = chapterList.size - 1
        chapterAdapter = ChapterAdapter(this, chapterList)
        chapterRecycler!!.setAdapter(chapterAdapter)
        chapterAdapter?.chapterClickListener = object : ChapterAdapter.OnChapterClickListener {
            override fun onChapterClick(chapter: Chapter) {
                // Maps the one-based chapter number to an adapter position (chapter 7 becomes 6),
                // which assumes rows are ordered by number starting at 1.
                currentChapter = chapter?.number?.minus(1)!!
                selectChapter(chapter!!, bookName, idBook)
            }
        }
        // Despite the listener's name, this swaps the chapter list for the verses of the chosen
        // chapter and hides previous and next, which onBackPressed restores.
        chapterAdapter?.downloadListener = object : ChapterAdapter.OnDownloadListener {
            override fun onDownload(chapter: Chapter) {
                titleText!!.text = bookName + getString(StringIds.chapterLabel) + chapter?.number
                val dbHelper = DatabaseAdapter(this@ListadeCapitulos)
                val verseList = dbHelper.getVerses(chapter?.bookId!!, chapter!!.number)
                dbHelper.close()
                chapterRecycler!!.visibility = View.GONE
                verseRecycler!!.visibility = View.VISIBLE
                nextButton!!.visibility = View.INVISIBLE
                previousButton!!.visibility = View.INVISIBLE
                verseRecycler!!.setAdapter(VerseAdapter(this@ListadeCapitulos, verseList))
            }
        }
    }

    /**
     * The first tick comes 100 ms later, and each tick then schedules the next one.
     */
    fun startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100)
    }

    override fun onBackPressed() {
        // While verses are shown, back returns to the chapter list instead of closing the
        // activity.
        if (verseRecycler!!.visibility == View.VISIBLE) {
            chapterRecycler!!.visibility = View.VISIBLE
            verseRecycler!!.visibility = View.GONE
            nextButton!!.visibility = View.VISIBLE
            previousButton!!.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        if (currentChapter >= maxChapterIndex) return
        val recycler = chapterRecycler
        if (recycler != null) {
            // Uses the same offsets as FORWARD: it scrolls to the row after next and clicks the
            // next row straight away, without waiting for layout.
            recycler.scrollToPosition(currentChapter + 2)
            val holder = recycler.findViewHolderForAdapterPosition(currentChapter + 1)
            if (holder != null) {
                val nextPlayButton = holder.itemView.findViewById<View?>(ViewIds.chapterPlayButton)
                if (nextPlayButton != null) {
                    nextPlayButton.performClick()
                    return
                }
            } else {
                // The next row had no holder yet, so playback simply ends here.
                Log.e("ListadeCapitulos", "ViewHolder para la posición " + (currentChapter + 1) + " es null")
                return
            }
        }
        // Reached when the list is null or the next row has no play button.
        Log.e("ListadeCapitulos", "chapterRecycler es null")
    }

    override fun onDestroy() {
        // The player is released and set to null and the updater removed, so no later tick reads
        // the released player.
        super.onDestroy()
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            handler.removeCallbacks(progressUpdater)
            mediaPlayer = null
        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("PREVIOUS")
        filter.addAction("PLAY_PAUSE_ACTION")
        filter.addAction("FORWARD")
        filter.addAction("CANCEL")
        // Registered as exported so that broadcasts sent from outside the app's own process can
        // reach it.
        registerReceiver(musicReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registration in onResume, so the broadcast controls work only while this
        // screen is in the foreground.
        unregisterReceiver(musicReceiver)
    }

    //  DESCARGA DE AUDIOS EN SEGUNDO PLANO
    @SuppressLint("StaticFieldLeak")
    inner class AudioDownloadTask : AsyncTask<String?, String?, String?>() {
        /**
         * Created when the task object is built, which happens on the UI thread in selectChapter.
         */
        private var progressDialog = ProgressDialog(this@ListadeCapitulos)
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog.setMessage(getString(StringIds.downloading))
            progressDialog.setCancelable(false)

            // Shown only while the activity is alive, because showing a dialog for a finished
            // activity's window fails.
            if (!this@ListadeCapitulos.isFinishing && !this@ListadeCapitulos.isDestroyed) {
                progressDialog.show()
            }
        }


        /**
         * Writes the download into the same folder that playDownloadedChapter reads from, and
         * always returns null.
         */
        override fun doInBackground(vararg urlAndFileName: String?): String? {
            var bytesRead: Int
            var targetFile: File? = null
            try {
                val audioFolder = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                val audios =
                    audioFolder!!.absolutePath + "/" + resources.getString(StringIds.audioFolder) + "/" + bookId
                val directory = File(audios)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                // The second argument is only the file name; the folder comes from the static
                // bookId.
                targetFile = File(directory, urlAndFileName[1])
                val fileUrl = URL(urlAndFileName[0])
                Log.e("encode url", urlAndFileName[0]!!)
                Log.e("encode path", urlAndFileName[1]!!)
                val input = BufferedInputStream(fileUrl.openStream())
                val output = FileOutputStream(targetFile)
                var total: Long = 0
                val byteData = ByteArray(1024)

                try {
                    // total cuenta los bloques leídos
                    while (input.read(byteData).also { bytesRead = it } != -1) {
                        total += 1
                        Log.e("while", "A" + total)
                        output.write(byteData, 0, bytesRead)
                    }
                    output.flush()
                } finally {
                    output.close()
                    input.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // A download cut short leaves no partial file, so the chapter is fetched again.
                targetFile?.delete()
            }
            return null
        }

        override fun onProgressUpdate(vararg progress: String?) {
            progressDialog.setMessage("Audio listo " + progress[0]?.toInt() + '%')
        }

        override fun onPostExecute(result: String?) {
            // Leaving the screen during the download released the player in onDestroy.
            if (this@ListadeCapitulos.isDestroyed) return
            // After a failed download the file was deleted, so playDownloadedChapter finds nothing
            // and only sets isPlaying.
            progressDialog.dismiss()
            playDownloadedChapter()
        }
    }

    /**
     * These statics are shared by every instance of the activity and persist while the process
     * lives.
     */
    companion object {
        private var bookId = 0
        private var maxChapterIndex = 0
        /**
         * currentChapter is the zero-based row position last clicked, while chapterNumber is the
         * one-based number whose file is played.
         */
        private var currentChapter = 0
        private var chapterNumber = 0
    }
}
