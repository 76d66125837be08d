package com.dortaria.biblia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import da.DefaultConstructorMarker;

import app.db.DatabaseAdapter;
import app.db.DatabaseHelper;

import j3.Prefs;

public final class App extends Application {

   public static final Companion companion = new Companion(null);
   private static App instance;
   private static String dbName = "audio_db_biblia_v2";
   private static int dbVersion = 3;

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
            if (Prefs.INSTANCE.getInt(this, App.dbName) == 0) {
                Prefs.INSTANCE.putInt(this, App.dbName, 1);
            }

            final DatabaseAdapter db = new DatabaseAdapter(this);

            // Copy the database while the copy flag is unset; otherwise reset it when the helper version is newer
            if (!Prefs.INSTANCE.hasFlag(this, "CopiarDbAudio2")) {
                try {
                    // A failed copy is only logged, and startup continues without it.
                    db.copyDatabase();
                } catch (Exception e) {
                    Log.e(App.class.getSimpleName(), "onCreate: db copy fail", e);
                }
            } else if (DatabaseHelper.Companion.getVersion() > Prefs.INSTANCE.getInt(this, App.dbName)) {
                // Runs only when the copy flag is set and the helper version exceeds the stored
                // one, which starts at 1; the adapter is closed right after.
                db.reset();
                db.close();
            }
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
