package com.ZenroTec.Hoy.actividades;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.menu.ColorRes;
import app.menu.DrawableIds;
import app.menu.FeatureFlags;
import app.menu.LayoutIds;
import app.menu.MenuRes;
import app.menu.StringIds;
import app.menu.ViewIds;

import favorites.FavoritesDb;

import listeners.ImageTouchListener;

import model.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Shows full-size images from the URL list passed in the launching Intent, one per ViewPager page,
 * and listens to the accelerometer so that shaking the device moves through the pages.
 */
@SuppressWarnings("DanglingJavadoc")
public class ActividadDetallesImagen extends AppCompatActivity implements SensorEventListener {
    /*
       Esta clase se encarga de cargar y mostrar una imagen de tamaño completo
    */

    /**
     * Diferentes propiedades de la imagen
     */
    ViewPager viewPager;
    /**
     * imageUrls, imageCategories and itemIds are read as parallel arrays indexed by pager
     * position. They are filled from Intent extras in onCreate, and imageUrls must not be null
     * because its length is read there.
     */
    String[] imageUrls;
    String[] imageCategories;
    String lastCategoryName;
    String[] itemIds;
    Handler handler;
    DisplayImageOptions displayOptions;
    String currentImageUrl;


    /**
     * variables para AdMob Ads.
     */
    private AdView bannerAd;
    /**
     * Null until a load succeeds, and set back to null once the ad is shown or a load fails, so a
     * shown ad is never reused.
     */
    private InterstitialAd interstitialAd;
    boolean initialized = false;
    /**
     * menu
     */
    private Menu optionsMenu;
    /**
     * una barra de herramientas similar a ActionBar para nuestro diseño de detalles de la imagen
     */
    Toolbar toolbar;
    /**
     * FloatingActionButton para adicionar a favoritos
     */
    private FloatingActionButton favoriteFab;
    /**
     * FloatingActionButton para compartir una imagen
     */
    private FloatingActionButton shareFab;
    /**
     * Favoritos
     */
    public FavoritesDb favoritesDb;
    private FavoritesDb.FavoritesManager favoritesManager;
    /**
     * Toggling de la función de la sacudida
     */
    private boolean shakeToggled = false;
    /**
     * RTL Mode
     */
    private boolean rtlEnabled = false;
    /**
     * This is the index of the ViewPager currently being displayed.
     */
    int currentPosition;


    /**
     * Registered in onResume and unregistered in onPause and onDestroy, so no shake events arrive
     * while the activity is paused.
     */
    private SensorManager sensorManager;
    /**
     * Time of the last accepted shake, in epoch milliseconds. onCreate seeds it, so a shake in the
     * first 200 ms after creation is ignored.
     */
    private long lastShakeTime;
    /**
     * Set to imageUrls.length - 1. An empty array gives -1.
     */
    int lastIndex;
    Runnable pendingCallback;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer readings count as shakes; events from any other sensor type are
        // dropped.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            handleShake(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Maneja la sacudida del dispositivo para avanzar a la siguiente imagen
     */
    private void handleShake(SensorEvent event) {
        // The three axis accelerations, in m/s², with gravity included.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        long curTime = System.currentTimeMillis();

        // Aceleración al cuadrado relativa a la gravedad terrestre al cuadrado
        float gForce = (x * x + y * y + z * z) / 96.17039F;
        // The threshold applies to the squared ratio, so it means a magnitude of at least about
        // 1.41 g (about 13.9 m/s²). A device lying still reads about 1 and never triggers it.
        if (gForce >= 2) {
            // Ignorar sacudidas repetidas en menos de 200 ms
            if (curTime - lastShakeTime < 200) {
                return;
            }
            // Only accepted shakes update the timestamp, so the 200 ms window counts from the last
            // shake that acted.
            lastShakeTime = curTime;

            // Shakes alternate. The first accepted shake moves one page forward and the next one
            // re-selects the current page, so it takes two shakes to advance one page.
            if (shakeToggled) {
                currentPosition = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentPosition);
            } else {
                currentPosition = viewPager.getCurrentItem() + 1;
                if (currentPosition == lastIndex)
                    currentPosition = lastIndex;
                viewPager.setCurrentItem(currentPosition);
            }
            // Flipped only for accepted shakes, so shakes ignored by the 200 ms window do not
            // change the alternation.
            shakeToggled = !shakeToggled;
        }
    }

    /**
     * Inicializa el SDK de anuncios
     */
    private void initAds() {
        // The SDK is initialized only when at least one ad kind is enabled. The completion
        // callback is empty, so ad requests are not held back until it fires.
        if (FeatureFlags.bannerAdsEnabled || FeatureFlags.interstitialAdsEnabled) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    /*
                     * This event is fired when the SDK is ready to accept ad requests.
                     */
                }
            });
        }
    }

    /**
     * Activar el Banner de Anuncios
     */
    private void setupBannerAd() {
        // The ad view is looked up in both branches. When banners are disabled it is set to GONE
        // and takes no layout space.
        if (FeatureFlags.bannerAdsEnabled) {
            bannerAd = findViewById(ViewIds.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    /*
                     * Representa un estado "clic" en un anuncio.
                     * El SDK de AdMob emitirá este evento cuando se hace clic en el anuncio..
                     */
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    /* Se llama cuando se produce un error al cargar un anuncio.*/
                    super.onAdFailedToLoad(loadAdError);
                    // INVISIBLE keeps the banner's space reserved after a failed load, so the
                    // layout does not shift.
                    bannerAd.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    /* Se llama cuando un anuncio se carga correctamente. */
                    bannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    /*
                     * Se llama cuando un anuncio está cerca de iniciar una superposición de todas las acciones a pantalla completa
                     * o ya realice una acción que lo pondrá en segundo plano (por ejemplo, usará uno de los enlaces integrados)..
                     */
                }
            });
            Log.d("Log", "AdMob Banner is Enabled");
        } else {
            bannerAd = findViewById(ViewIds.adView);
            bannerAd.setVisibility(View.GONE);
            Log.d("Log", "AdMob Banner is Disabled");
        }
    }

    /**
     * Carga un anuncio intersticial
     */
    private void loadInterstitialAd() {
        Log.d("TAG", "showAd");
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        InterstitialAd.load(this, getResources().getString(StringIds.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // the variable interstitialAd  will store the loaded interstitial ad.
                ActividadDetallesImagen.this.interstitialAd = interstitialAd;
                ActividadDetallesImagen.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // called when fullscreen content is dismissed: load a new interstitialAd.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ActividadDetallesImagen.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // handle the error of failed interstitial ad request
                ActividadDetallesImagen.this.interstitialAd = null;
            }
        });
    }


    /**
     * obtiene la altura de la barra de estado.
     *
     * @return the height in pixels
     */
    public int getStatusBarHeight() {
        // Returns 0 when the platform has no status_bar_height dimension, because getIdentifier
        // returns 0 when nothing is found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * control del evento onBackPressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Actividad 'onCreate'
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityImageDetails);

        Log.d("RTL Mode", "Working in Normal Mode, RTL Mode is Disabled");
        // creo una instancia de mi ventana para establecer propiedades nuevas
        Window window = getWindow();
        // agrega el indicador FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag a la ventana
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // establece el color de la barra de estado:
        window.setStatusBarColor(getResources().getColor(ColorRes.statusBar));
        // The SDK is initialized before the banner and the interstitial issue their requests.
        initAds();
        setupBannerAd();
        loadInterstitialAd();

        //Establecer nuestro toolbar como toolbar.
        toolbar = findViewById(ViewIds.toolbar);
        // The toolbar is then padded by the status bar height so its content does not sit under
        // the status bar, which this window draws itself.
        setSupportActionBar(toolbar);
        //verificar si getSupportActionBar devuelve nulo o no
        if (getSupportActionBar() != null) {
            //setDisplayHomeAsUpEnabled habilita el botón atrás
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        /**
         * generar padding en la altura de la barra de estado
         */
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);

        // favoritesDb answers the queries. The manager opened here is closed in onPause and opened
        // again in onResume.
        favoritesDb = new FavoritesDb(this);
        // obtiene el gestor de favoritos de db
        favoritesManager = FavoritesDb.FavoritesManager.INSTANCE;
        favoritesManager.open(getApplicationContext());

        /**
         * establecer opciones de visualización de imágenes
         */
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(DrawableIds.imagePlaceholder)
                .showImageOnFail(DrawableIds.imagePlaceholder)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        Bundle args = new Bundle();
        // botones flotantes de favoritos y compartir
        favoriteFab = findViewById(ViewIds.favoriteFab);
        shareFab = findViewById(ViewIds.shareImageFab);
        // Toggles the favorite for the current page. With no match the image is added; with a
        // match it is removed only if the first match's image equals the current URL exactly.
        favoriteFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                // imageUrls is assigned later in onCreate. That works because a click cannot
                // arrive before onCreate returns.
                currentImageUrl = imageUrls[currentPosition];
                // get Favorites of current page from db
                List<Banner> banners = favoritesDb.getFavoritesByImage(currentImageUrl);
                int imageCount = banners.size();
                if (imageCount == 0) {
                    addHighlight(currentPosition);
                } else {
                    final Banner banner = banners.get(0);
                    // if favorites for current image exists
                    if (banner.getImage().equals(currentImageUrl)) {
                        removeHighlight(currentPosition);
                    }
                }
            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                // The task receives the full URL as the only element of its argument array.
                new ShareImageTask(ActividadDetallesImagen.this).execute(new String[]{
                        "https://img.example/upload/" + imageUrls[currentPosition]});
            }
        });
        // получаем переданный индекс
        Intent intent = getIntent();
        // Falls back to page 0 when no position extra was passed.
        currentPosition = intent.getIntExtra("POSITION_ID", 0);
        imageUrls = intent.getStringArrayExtra("IMAGE_ARRAY");
        imageCategories = intent.getStringArrayExtra("IMAGE_CATNAME");
        itemIds = intent.getStringArrayExtra("ITEMID");
        lastIndex = imageUrls.length - 1;
        viewPager = findViewById(ViewIds.viewPager);
        handler = new Handler();
        //установка адаптера
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        // The adapter is set before setCurrentItem so the requested position is checked against a
        // real page count.
        viewPager.setAdapter(imagePagerAdapter);
        // Установка отображаемой страницы
        viewPager.setCurrentItem(currentPosition);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Seeded so the 200 ms shake window has a valid starting time.
        lastShakeTime = System.currentTimeMillis();
        // слушатель событий ViewPager, для скрытния или вывода значка на кнопке
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // get the current item position
                position = viewPager.getCurrentItem();
                currentImageUrl = imageUrls[position];
                // get Favorites of current page from db
                List<Banner> banners = favoritesDb.getFavoritesByImage(currentImageUrl);
                int imageCount = banners.size();
                // When a match exists but its image differs from the current URL, the icon keeps
                // its previous state.
                if (imageCount == 0) {
                    // non favorite image
                    optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(),
                            DrawableIds.favoriteOff));
                } else {
                    final Banner banner = banners.get(0);
                    // if favorite to current image exists
                    if (banner.getImage().equals(currentImageUrl)) {
                        // this is a favorite Image
                        optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(),
                                DrawableIds.favoriteOn));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Infla el  menú; esto agrega elementos a la barra de acción si está presente.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // infla el menú
        getMenuInflater().inflate(MenuRes.imageDetails, menu);
        // almacena el menú para reutilizar
        optionsMenu = menu;
        // Runs only after optionsMenu is stored, because it writes to menu item 0.
        updateFavoriteIcon();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Updates the favorite icon.
     */
    public void updateFavoriteIcon() {
        // Get the current position of the viewpager.
        int position = viewPager.getCurrentItem();
        // Get the current image's URL.
        String url = imageUrls[position];
        // Get the favorite status from the database.
        List<Banner> banners = favoritesDb.getFavoritesByImage(url);
        // Check if the current image is a favorite.
        // If not:
        if (banners.size() == 0) {
            // Set the icon image to the default image.
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(),
                    DrawableIds.favoriteOff));
            // If it is a favorite:
        } else {
            final Banner banner = banners.get(0);
            // Check if the current image's URL is the current image.
            if (!banner.getImage().equals(url)) {
                // If the first match is a different image, the icon is left as it was.
                return;
            }
            // Set the icon image to the favorite image.
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(),
                    DrawableIds.favoriteOn));
        }
    }

    /**
     * Removes a favorite through it's position in the viewPager.
     *
     * @param position The position of the viewPager.
     */
    public void removeHighlight(int position) {
        // Get the current image's URL.
        currentImageUrl = imageUrls[position];
        // Remove the image from the database.
        favoritesDb.deleteFavorite(new Banner(currentImageUrl));
        // The favorite is deleted through a Banner built from the URL alone.
        Toast.makeText(getApplicationContext(), "Eliminar de favoritos", Toast.LENGTH_SHORT).show();

        optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(),
                DrawableIds.favoriteOff));
    }

    /**
     * Adds a favorite through it's position in the viewPager.
     *
     * @param position The position of the viewPager.
     */
    public void addHighlight(int position) {
        // Get the current image's category and URL.
        lastCategoryName = imageCategories[position];
        currentImageUrl = imageUrls[position];
        // The stored favorite holds the category as well as the URL for this position.
        favoritesDb.insertFavorite(new Banner(lastCategoryName, currentImageUrl));
        Toast.makeText(getApplicationContext(), "Agregar a favoritos", Toast.LENGTH_SHORT).show();
        optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), DrawableIds.favoriteOn));

    }

    /**
     * Maneja un click en un menu (<code>toolbar</code>).
     *
     * @param item menu item
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maneja eventos clicks en los elementos de la barra de acción aquí.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's home arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pendingCallback from the handler created in onCreate.
        handler.removeCallbacks(pendingCallback);
        sensorManager.unregisterListener(this);
        // Asegúrese de liberar los recursos de base de datos en onDestroy ().
        if (favoritesManager != null)
            favoritesManager.close();
    }

    /**
     * on pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // cierra la base de datos si sigue abierta
        if (!favoritesManager.isClosed()) {
            favoritesManager.close();
        }
        // Unregister
        sensorManager.unregisterListener(this);
    }

    /**
     * on resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the manager was never set, it is fetched and opened; if it was only closed, it is
        // reopened.
        if (favoritesManager == null) {
            favoritesManager = FavoritesDb.FavoritesManager.INSTANCE;
            favoritesManager.open(getApplicationContext());
        } else if (favoritesManager.isClosed()) {
            favoritesManager.open(getApplicationContext());

        }
        // Registration is paired with the unregistration in onPause. SENSOR_DELAY_NORMAL is enough
        // to detect a shake.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * on start
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * on stop
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Pager adapter for a ViewPager.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * The Inflater.
         */
        private LayoutInflater inflater = getLayoutInflater();

        /**
         * Instantiates a new Image pager adapter.
         */
        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // One page per URL. An empty array gives a pager with no pages.
            return imageUrls.length;
        }

        /**
         * Is view from object boolean.
         *
         * @param view   the view
         * @param object the object
         * @return the boolean
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key and the view are
            // compared directly.
            return view.equals(object);
        }

        /**
         * Destroy item.
         *
         * @param container the container
         * @param position  the position
         * @param object    the object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Instantiate item object.
         *
         * @param view     the view
         * @param position the position
         * @return the object
         */
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching to the container, because it is added explicitly below.
            View imageLayout = inflater.inflate(LayoutIds.imagePagerItem, view, false);
            ImageView imageView = imageLayout.findViewById(ViewIds.image);
            imageView.setOnTouchListener(new ImageTouchListener(ActividadDetallesImagen.this));
            final ProgressBar progressBar = imageLayout.findViewById(ViewIds.progressBar);

            final String imageUrl = imageUrls[position];
            // Spaces in the stored name are encoded as %20 before the load. No other characters
            // are escaped.
            Picasso.get()
                    .load("https://img.example/upload/" + imageUrl.replace(" ", "%20"))
                    .placeholder(DrawableIds.imagePlaceholder)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The spinner is hidden on success and on error, so it never keeps
                            // spinning after a failure; on error the placeholder stays visible.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

            // Each new page is added at index 0 of the container.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * AsyncTask que descarga la imagen, la guarda y la comparte.
     */
    public class ShareImageTask extends AsyncTask {
        /**
         * Downloaded bitmap.
         */
        Bitmap bitmap = null;
        /**
         * File where the image is saved.
         */
        File imageFile;
        /**
         * Full screen image url.
         */
        URL imageUrl;
        /**
         * Context for the progress dialog.
         */
        private Context context;
        /**
         * Shows the progress of the image loading.
         */
        private ProgressDialog progressDialog;

        /**
         * Instantiates a new Share image task.
         *
         * @param con the con
         */
        public ShareImageTask(Context con) {
            // The context is used only to build the progress dialog.
            context = con;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled; shareImage dismisses it after starting the chooser.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(StringIds.downloadingImage));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] urls) {
            // execute is given a String[], which becomes the varargs array itself, so the cast
            // holds.
            return downloadAndSave((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            // downloadAndSave always returns null. shareImage ignores its argument and uses the
            // imageFile field set in the background.
            shareImage((String) result);
        }

        /**
         * Downloads the image and saves it to the pictures folder.
         *
         * @param urls the urls
         * @return the string
         */
        protected String downloadAndSave(String... urls) {

            try {
                // Only the first URL is used.
                imageUrl = new URL(urls[0]);
                HttpsURLConnection connection = (HttpsURLConnection) imageUrl
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null when the stream cannot be decoded, and bitmap then
                // stays null.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // This block runs even after a failed download. Any exception in it is caught and
            // printed.
            try {
                String fileStringUrl = imageUrl.getPath();
                // The file name is the last path segment. For example, /upload/a/b.jpg gives
                // b.jpg, which is saved as Compartir__b.jpg.
                String fileName = fileStringUrl.substring(fileStringUrl.lastIndexOf('/') + 1);
                // This is the app-specific Pictures directory, which needs no storage permission.
                File rootDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File storageDir = new File(rootDir.getAbsolutePath() + "/" + getResources().getString(StringIds.appFolder) + "/");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                fileName = "Compartir__" + fileName;
                imageFile = new File(storageDir, fileName);
                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                    // Whatever the source format, the image is re-encoded as JPEG at quality 70.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                    fileOutputStream.flush();
                }
                String[] filePath = {imageFile.toString()};
                // The media scan makes the saved file visible to other apps. Its completion
                // callback is empty.
                MediaScannerConnection.scanFile(ActividadDetallesImagen.this, filePath, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shares image with various applications
         *
         * @param nothing String being passed in.
         */
        protected void shareImage(String nothing) {
            // A failed download or save leaves no image to send: the error is shown instead of
            // sharing an empty or missing file.
            if (bitmap == null || imageFile == null) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(StringIds.load_error), Toast.LENGTH_SHORT).show();
                return;
            }
            String uriString = String.valueOf("file://" + imageFile.getAbsolutePath());
            Intent share = new Intent(Intent.ACTION_SEND, Uri.parse(uriString));
            Uri contentUri = Uri.parse("file://" + imageFile.getAbsolutePath());
            File originalFile = new File(contentUri.getPath());
            // The authority must match a FileProvider declared for this package with the suffix
            // .provider, and the file must lie under one of that provider's configured paths.
            Uri photoURI = FileProvider.getUriForFile(ActividadDetallesImagen.this, getApplicationContext().getPackageName() + ".provider", originalFile);
            String mimeType = "image/*";
            String sendIntentTitle = "Share via";
            String message = "Una imag\u00e9n con versos bibl\u00edcos de Bendici\u00f3n \u2764\ufe0f: https://play.google.com/store/apps/details?id=" + getPackageName();

            share.setType(mimeType);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            // setDataAndType sets both the data and the type, so the intent ends up with the
            // content URI as its data.
            share.setDataAndType(photoURI, mimeType);
            share.putExtra(Intent.EXTRA_TEXT, message);
            // setFlags replaces all earlier flags. The read grant lets the receiving app open the
            // content URI.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);


            // The dialog is dismissed only after the chooser has been started.
            startActivity(Intent.createChooser(share, sendIntentTitle));
            // Dismiss the loading dialog.
            progressDialog.dismiss();
        }
    }
}
