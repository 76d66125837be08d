/*
 * Shows a screen offering to enable notifications, then moves on to MenuInicio and finishes itself
 * so back does not return here. Declining goes straight to the menu. Accepting requests
 * POST_NOTIFICATIONS only when it is not already granted. The answer arrives in
 * onRequestPermissionsResult under request code 333, which then opens the menu.
 */
package com.selrolor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.ViewIds;

public final class Notificaciones extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(LayoutIds.notificaciones);

      Window window = getWindow();
      // The flag lets the window paint its own status bar background, which setStatusBarColor
      // needs in order to take effect.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(ContextCompat.getColor(this,ColorRes.statusBarNotificaciones));

      Button btnSiguiente = findViewById(ViewIds.siguiente);
      Button btnNoQuiero = findViewById(ViewIds.noquiero);
      // The lambdas pass this instance to the static handlers, which take the activity as a
      // parameter.
      final Notificaciones activity = this;


      btnNoQuiero.setOnClickListener(v -> onDeclineClick(activity, v));
      btnSiguiente.setOnClickListener(v -> onAcceptClick(activity, v));
   }

   private static final void onAcceptClick(Notificaciones activity, View view) {
      // An already granted permission skips the request and goes straight to the menu.
      if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
         activity.startActivity(new Intent(activity, MenuInicio.class));
         activity.finish();
      } else {
         // The request code 333 must match the check in onRequestPermissionsResult, or the result
         // is ignored and the screen stays open.
         ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 333);
      }
   }

   private static final void onDeclineClick(Notificaciones activity, View view){
      activity.startActivity(new Intent(activity, MenuInicio.class));
      activity.finish();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      Intent intent;
      if (requestCode == 333) {
         // An empty result array, as when the request is interrupted, falls to the other checks.
         // Every branch builds the same MenuInicio intent, so the menu opens whatever the answer.
         if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permiso concedido: continuar
            intent = new Intent(this, MenuInicio.class);
         } else if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // Permiso ya concedido
            intent = new Intent(this, MenuInicio.class);
         } else {
            // Permiso denegado
            intent = new Intent(this, MenuInicio.class);
         }

         startActivity(intent);
         finish();
      }
   }


   /**
    * Companion has only a private constructor and no members, and this instance is its only use
    * here.
    */
   public static final Notificaciones.Companion Companion = new Notificaciones.Companion();

   public static final class Companion {
      private Companion() {
      }

   }
}
