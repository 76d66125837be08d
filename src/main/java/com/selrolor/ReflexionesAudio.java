/*
 * Hosts a WebView that browses a site of audio content and turns some of its links into native
 * actions. Media and YouTube links open ReproductorDeAudio, and WhatsApp share links open a share
 * chooser with their text. Links tagged #shareimg, #shareaudio or #sharevideo are downloaded
 * through DownloadManager and shared once the completion broadcast arrives. onCreate finds the
 * views, then loadWebPage either shows the offline layout or installs the link-routing client,
 * loads the page and arms a 20 second timeout. Each share method keeps its receiver in a field so
 * onDestroy can unregister any receiver still waiting.
 */
package com.selrolor;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.ViewIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReflexionesAudio extends AppCompatActivity {
    private WebView webView;
    private RelativeLayout loadingLayout;
    private RelativeLayout pageLoadingLayout;
    private RelativeLayout offlineLayout;
    /**
     * Created while the activity is constructed on the main thread, so the posted timeout runs on
     * that thread, where it may touch views.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Layouts used as navigation buttons; their clicks are wired in onCreate.
     */
    LinearLayout homeButton, backButton, forwardButton;
    /**
     * Each field holds the receiver of the latest share of its kind that is still pending, so
     * onDestroy can unregister it.
     */
    private BroadcastReceiver imageDownloadReceiver, videoDownloadReceiver, audioDownloadReceiver;

    /**
     * Returns everything after the last dot, fragment included, e.g. "a.mp3#shareaudio" gives
     * "mp3#shareaudio", and the share methods then strip the tag. For null or a string without a
     * dot the result is empty.
     */
    private String getFileExtension(String url) {
        if (url != null && url.lastIndexOf(".") != -1) {
            return url.substring(url.lastIndexOf(".") + 1);
        }
        return "";
    }


    /**
     * True only when an active network exists and reports itself connected; whether the site
     * itself answers is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadWebPage() {
    // Offline, no client is installed, nothing is loaded and no timeout is armed; the retry button
    // restarts the activity to try again.
    if (!isNetworkAvailable()) {
        // Muestra el diseño offline si no hay conexión
        loadingLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);
        return;
    }
    // Replaces the plain client set in onCreate; without this client the player and share links
    // would load inside the WebView.
    webView.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hiding loadingLayout here also disarms the timeout, which acts only while that
            // layout is visible.
            super.onPageFinished(view, url);
            // Ocultar todas las capas de carga
            loadingLayout.setVisibility(View.GONE);
            pageLoadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // pageLoadingLayout covers every later navigation too, since onPageFinished hides it
            // each time.
            super.onPageStarted(view, url, favicon);
            // Mostrar indicador de carga de página cuando comienza la carga
            pageLoadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script of a loaded page leaves the page shown.
            if (!request.isForMainFrame()) return;
            // Si hay error de carga, ocultar la capa de carga y mostrar el diseño offline
            loadingLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order and the first match wins. Share links end with their tag, e.g.
            // "a.mp3#shareaudio", so they fail the endsWith(".mp3") test and reach their own
            // branch. Returning true keeps the WebView from loading a URL that was handled here.
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(ReflexionesAudio.this, ReproductorDeAudio.class);
                // .mp4 links go to the same player under the audioUrl extra.
                intent.putExtra("audioUrl", url);
                startActivity(intent);
                return true;
            } else if (url.endsWith(".mp3")) {
                // Si la URL termina en .mp3, abrir ReproductorDeAudio
                Intent intent = new Intent(ReflexionesAudio.this, ReproductorDeAudio.class);
                intent.putExtra("audioUrl", url);
                startActivity(intent);
                return true;
            } else if (url.contains("youtube.com")) {
                // Si la URL es de YouTube, abrir ReproductorDeAudio
                Intent intent = new Intent(ReflexionesAudio.this, ReproductorDeAudio.class);
                // YouTube links use the youtubeUrl extra rather than audioUrl.
                intent.putExtra("youtubeUrl", url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("whatsapp://send?text=")) {
                // Si la URL es de WhatsApp, usar la función shareText
                String text = Uri.decode(url.substring("whatsapp://send?text=".length()));
                shareText(text);
                return true;
            } else if (url.endsWith("#shareimg")) {
                // Si la URL termina en "#shareimg", usar la función shareImage
                shareImage(url);
                return true;
            } else if (url.endsWith("#shareaudio")) {
                // Si la URL termina en "#shareaudio", usar la función shareAudio
                shareAudio(url);
                return true;
            } else if (url.endsWith("#sharevideo")) {
                // Si la URL termina en "#sharevideo", usar la función shareVideo
                shareVideo(url);
                return true;
            } else {
                // Any other URL gets the default handling, so the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    });

    webView.loadUrl("https://audios.example/category/todoslosaudios");

    // If loadingLayout is still visible after 20000 ms, no page has finished and no main-frame
    // error has arrived, so loading stops and the offline layout shows. The runnable is never
    // removed, so after an earlier finish it still runs and does nothing.
    timeoutHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
                webView.stopLoading();
            }
        }
    }, 20000);
}

    /**
     * A chooser lets the user pick any app that accepts plain text.
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(shareIntent, "Compartir texto"));
    }


    private void shareAudio(String url) {
        // File names carry a timestamp to the second, so shares started in different seconds get
        // different files, e.g. "compartir_audio_<timestamp>.mp3" once the tag is removed.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String extension = getFileExtension(url);
        String fileName = "compartir_audio_" + timeStamp + "." + extension;
        fileName = fileName.replace("#shareaudio", ""); // Eliminar el sufijo

        // The file goes in the app's own external Downloads directory, and DownloadManager writes
        // there through the file Uri set on the request.
        File downloadedFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        // Mostrar ProgressDialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("⏳ Espera, vamos a compartir el audio...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Outside touches do not close the spinner; the receiver dismisses it once this download
        // completes.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(downloadedFile));

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The receiver below captures downloadId so it can ignore completions of other
            // downloads, including other pending shares.
            long downloadId = downloadManager.enqueue(request);
            //Receptor cuando termine
            audioDownloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                    // A completed download whose file is missing shows the error toast and
                    // dismisses the dialog but leaves the receiver registered.
                    if (downloadedFile.exists()) {
                        File file = new File(Uri.parse("file://" + downloadedFile.getAbsolutePath()).getPath());
                        // A content Uri is used because file Uris cannot be handed to other apps.
                        // The authority, the package name plus ".provider", must match the app's
                        // FileProvider declaration, or getUriForFile throws.
                        Uri fileUri = FileProvider.getUriForFile(ReflexionesAudio.this,
                                getApplicationContext().getPackageName() + ".provider", file);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setDataAndType(fileUri, "audio/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Biblia Hablada,🎤 escucha podcast, mensajes, reflexiones en audio. ");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Biblia Hablada, escucha podcast, mensajes, reflexiones en audio. : https://play.google.com/store/apps/details?id=" + getPackageName());
                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content Uri;
                        // setFlags replaces any flags set before.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(Intent.createChooser(shareIntent, "Compartir audio"));
                        progressDialog.dismiss();
                        // Unregistering stops this receiver from reacting to later downloads. The
                        // field is cleared only if it still points here, so a newer audio share
                        // started meanwhile stays tracked.
                        unregisterReceiver(this);
                        if (audioDownloadReceiver == this) audioDownloadReceiver = null;
                    } else {
                        Toast.makeText(ReflexionesAudio.this, "Error al descargar el archivo", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            };
            // The receiver is registered as exported so that the completion broadcast, sent by the
            // system download service rather than this app, can reach it.
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // ACTION_DOWNLOAD_COMPLETE fires for every finished download, not just this one, so
            // onReceive checks the download id before the file.
            registerReceiver(audioDownloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Same download-and-share flow as shareAudio, with an image MIME type and the #shareimg tag
     * removed from the file name; a missing file likewise leaves the receiver registered.
     */
    private void shareImage(String url) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String extension = getFileExtension(url);
        String fileName = "compartir_img_" + timeStamp + "." + extension;
        fileName = fileName.replace("#shareimg", "");

        File downloadedFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        // Mostrar ProgressDialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("⏳ Espera, vamos a compartir la Imagén...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(downloadedFile));

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            long downloadId = downloadManager.enqueue(request);
            //Buscar si se termino la descarga
            imageDownloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Completions of other downloads are ignored by id.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                    if (downloadedFile.exists()) {
                        File file = new File(Uri.parse("file://" + downloadedFile.getAbsolutePath()).getPath());
                        Uri fileUri = FileProvider.getUriForFile(ReflexionesAudio.this, getApplicationContext().getPackageName() + ".provider", file);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setDataAndType(fileUri, "image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Una imagén con versos biblícos de Bendición");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Una imagén con versos biblícos de Bendición: https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK); // Agregar permisos y NEW_TASK

                        startActivity(Intent.createChooser(shareIntent, "Compartir imagen"));
                        progressDialog.dismiss();
                        unregisterReceiver(this);
                        // Clears the field only if no newer image share has replaced this
                        // receiver.
                        if (imageDownloadReceiver == this) imageDownloadReceiver = null;
                    } else {
                        Toast.makeText(ReflexionesAudio.this, "Error al descargar el archivo", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // RECEIVER_EXPORTED lets the completion broadcast from the system download service
            // reach this receiver.
            registerReceiver(imageDownloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Same flow as shareImage, with a video MIME type and the #sharevideo tag removed from the
     * file name.
     */
    private void shareVideo(String url) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String extension = getFileExtension(url);
        String fileName = "compartir_video_" + timeStamp + "." + extension;
        fileName = fileName.replace("#sharevideo", "");

        File downloadedFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        // Mostrar ProgressDialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("⏳ Espera, vamos a compartir el video...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(downloadedFile));

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            long downloadId = downloadManager.enqueue(request);
            videoDownloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                    if (downloadedFile.exists()) {
                        File file = new File(Uri.parse("file://" + downloadedFile.getAbsolutePath()).getPath());
                        Uri fileUri = FileProvider.getUriForFile(ReflexionesAudio.this, getApplicationContext().getPackageName() + ".provider", file);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setDataAndType(fileUri, "video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "🎥 un video preparado especialmente para ti");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "🎥 un video preparado especialmente para ti: https://play.google.com/store/apps/details?id=" + getPackageName());

                        startActivity(Intent.createChooser(shareIntent, "Compartir video"));
                        progressDialog.dismiss();
                        unregisterReceiver(this);
                        // Clears the field only if no newer video share has replaced this
                        // receiver.
                        if (videoDownloadReceiver == this) videoDownloadReceiver = null;
                    } else {
                        Toast.makeText(ReflexionesAudio.this, "Error al descargar el archivo", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(videoDownloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.reflexionesAudio);

       Window window = getWindow();
       window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
       window.setStatusBarColor(ContextCompat.getColor(this,ColorRes.statusBarReflexiones));

        // Inicializar vistas
        homeButton = findViewById(ViewIds.homeButton);
        backButton = findViewById(ViewIds.backButton);
        forwardButton = findViewById(ViewIds.forwardButton);
        loadingLayout = findViewById(ViewIds.loadingLayout);
        pageLoadingLayout = findViewById(ViewIds.pageLoadingLayout);

        // Inicializar loadingLayout correctamente
        loadingLayout.setVisibility(View.VISIBLE);

        // Inicializar offlineLayout
        offlineLayout = findViewById(ViewIds.offlineLayout);
        // loadingLayout starts visible and offlineLayout hidden. loadWebPage and its timeout
        // switch between them, so both must be found before loadWebPage runs.
        offlineLayout.setVisibility(View.GONE);

        // Configurar botón de reintentar
        Button retryButton = findViewById(ViewIds.retryButton);
        // Retry starts a fresh instance and finishes this one, so onDestroy releases pending
        // receivers and the new onCreate checks the network again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recargar la página
                Intent intent = new Intent(ReflexionesAudio.this, ReflexionesAudio.class);
                startActivity(intent);
                finish();
            }
        });

        // Configurar WebView
        webView = findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load come from the network and ignores cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This plain client stays only when loadWebPage finds no network; otherwise the
        // link-routing client replaces it.
        webView.setWebViewClient(new WebViewClient());

        // Cargar la página web
        loadWebPage();

        // Configurar botones de navegación
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens MenuInicio and finishes this screen, as the back key does when the
                // WebView has no history.
                Intent intent = new Intent(getApplicationContext(), MenuInicio.class);
                startActivity(intent);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks at either end of the history do nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back in history hides the offline layout so the earlier page shows. With no
        // history, the default back handling runs, then MenuInicio opens and this screen finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            offlineLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            startActivity(new Intent(this, MenuInicio.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only receivers still tracked are unregistered. Receivers that succeeded already
        // unregistered themselves and cleared their own fields, so they are not unregistered again
        // here.
        if (imageDownloadReceiver != null) {
            unregisterReceiver(imageDownloadReceiver);
            imageDownloadReceiver = null;
        }
        if (videoDownloadReceiver != null) {
            unregisterReceiver(videoDownloadReceiver);
            videoDownloadReceiver = null;
        }
        if (audioDownloadReceiver != null) {
            unregisterReceiver(audioDownloadReceiver);
            audioDownloadReceiver = null;
        }
    }
}
