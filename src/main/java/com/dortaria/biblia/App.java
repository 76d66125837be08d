package com.dortaria.biblia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.db.DatabaseAdapter;
import app.db.DatabaseHelper;
import app.menu.StringIds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import database.DictionaryAdapter;
import database.DictionaryDatabaseHelper;
import util.StorageUtils;

public final class App extends Application {

   public static final Companion companion = new Companion(null);
   private static App instance;
   private static String dbName = "audio_db_biblia_v2";
   private static int dbVersion = 3;

   /** Bible database (librohoy.db): its version and the key its stored version is kept under. */
   public static final int DB_VERSION = dbVersion;
   public static final String DB_VERSION_KEY = dbName;
   public static final int bibleDbVersion = DB_VERSION;
   public static final String bibleDbVersionKey = DB_VERSION_KEY;
   /** Set once librohoy.db has been copied; the dictionary keeps its own flag. */
   public static final String BIBLE_COPY_FLAG = "copyDB";

   /** Dictionary database (libroahora.db). */
   public static final int dictionaryDbVersion = 1;
   public static final String dictionaryDbVersionKey = "diccionario_db_version";
   public static final String DICTIONARY_COPY_FLAG = "copyDictionaryDB";

   /** The interstitial that the splash shows before it moves on, once one has loaded. */
   private static InterstitialAd interstitialAd;

   /**
    * Also set here so the field is filled before onCreate runs.
    */
   public App() {
      instance = this;
   }

   public static final int getDbVersion() {
      return dbVersion;
   }

   protected void attachBaseContext(Context base) {
       super.attachBaseContext(base);
     }

    public void onCreate() {
            super.onCreate();

            // Set the Instance
            instance = this;

            // No stored DB version yet - save it as version one
            if (StorageUtils.getInt(this, DB_VERSION_KEY) == 0) {
                StorageUtils.saveInt(this, DB_VERSION_KEY, 1);
            }

            final DatabaseAdapter db = new DatabaseAdapter(this);

            // Copy the database while the copy flag is unset; otherwise reset it when the helper version is newer
            if (!StorageUtils.getBoolean(this, BIBLE_COPY_FLAG)) {
                try {
                    // A failed copy is only logged, and startup continues without it.
                    db.copyDatabase();
                } catch (Exception e) {
                    Log.e(App.class.getSimpleName(), "onCreate: db copy fail", e);
                }
            } else if (DatabaseHelper.Companion.getVersion() > StorageUtils.getInt(this, DB_VERSION_KEY)) {
                // Runs only when the copy flag is set and the helper version exceeds the stored
                // one, which starts at 1; the adapter is closed right after.
                db.reset();
                db.close();
            }

            // The dictionary is installed the same way, under its own flag and version.
            final DictionaryAdapter dictionary = new DictionaryAdapter(this);
            if (!StorageUtils.getBoolean(this, DICTIONARY_COPY_FLAG)) {
                try {
                    dictionary.copyDatabase();
                } catch (Exception e) {
                    Log.e(App.class.getSimpleName(), "onCreate: dictionary copy fail", e);
                }
            } else if (DictionaryDatabaseHelper.DATABASE_VERSION > StorageUtils.getInt(this, dictionaryDbVersionKey)) {
                dictionary.reset();
                dictionary.close();
            }

            loadInterstitial(this);
    }

    private static void loadInterstitial(Context context) {
        InterstitialAd.load(context, context.getString(StringIds.interstitialAdUnitId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    /** Whether an interstitial is loaded and ready to show. */
    public static boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * Shows the loaded interstitial and runs the callback once it closes or fails to show; with no
     * interstitial loaded the callback runs at once.
     */
    public static void showInterstitial(Activity activity, Runnable callback) {
        final InterstitialAd ad = interstitialAd;
        if (ad == null) {
            callback.run();
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                callback.run();
            }
        });
        ad.show(activity);
    }




    public static final class Companion {
      public final int getDbVersion() {
         return App.dbVersion;
      }

      private Companion() {
      }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
