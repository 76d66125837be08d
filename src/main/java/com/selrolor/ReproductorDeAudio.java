/*
 * Chooses one of three playback paths from the intent extras, checked in order: an "audioUrl"
 * ending in ".mp4", any other "audioUrl", then a "youtubeUrl". The MediaPlayer is prepared in the
 * background, and a flag holds back the play/pause button until it is ready. The button toggles
 * whichever player is active. onDestroy frees the MediaPlayer and stops the video on every path.
 */
package com.selrolor;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.menu.LayoutIds;
import app.menu.ViewIds;

import java.io.IOException;

/**
 * Player that the reflections portal opens: "audioUrl" streams an mp3 (MediaPlayer) or an mp4 (in
 * a VideoView) with a play/pause button; "youtubeUrl" opens that page in a web view. Back returns
 * to the portal.
 */
public class ReproductorDeAudio extends AppCompatActivity {
    /**
     * Null unless the non-mp4 audio path was taken; the click handler uses this to pick audio over
     * video.
     */
    private MediaPlayer mediaPlayer;
    private VideoView videoView;
    /**
     * Set by the prepared listener; until then taps are ignored, since start or pause on an
     * unprepared MediaPlayer throws an illegal-state error.
     */
    private boolean audioPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.reproductorDeAudio);

        videoView = findViewById(ViewIds.playerVideoView);
        WebView webView = findViewById(ViewIds.playerWebView);
        Button playPauseButton = findViewById(ViewIds.playPauseButton);

        String audioUrl = getIntent().getStringExtra("audioUrl");
        String youtubeUrl = getIntent().getStringExtra("youtubeUrl");

        // endsWith is case-sensitive and sees the whole string, so "a.MP4" or "a.mp4?x" go to the
        // MediaPlayer path instead.
        if (audioUrl != null && audioUrl.endsWith(".mp4")) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(audioUrl);
            videoView.start();
        } else if (audioUrl != null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            try {
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setOnPreparedListener(mp -> {
                    audioPrepared = true;
                    mp.start();
                });
                // prepareAsync returns at once, and playback starts in the listener when the
                // stream is ready, so the network does not block the UI thread.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Toast.makeText(this, "No se pudo reproducir el audio", Toast.LENGTH_SHORT).show();
            }
        } else if (youtubeUrl != null) {
            playPauseButton.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(youtubeUrl);
        }

        playPauseButton.setOnClickListener(v -> {
            if (mediaPlayer != null) {
                if (!audioPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            } else if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaPlayer holds native resources, so it is released here and the field is nulled.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs on every path, including audio and web, where the video view was never started.
        videoView.stopPlayback();
    }
}
