/*
 * Shows the main menu screen: on creation it inflates the menu layout and binds ten buttons, each
 * to the activity it opens. link looks up a button by id and sets a click listener that starts the
 * given screen with a plain intent, so adding a section takes one layout button and one link call.
 */
package com.selrolor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenroTec.Hoy.actividades.ActividadDiccionario;
import com.ZenroTec.Hoy.actividades.ActividadImagenes;
import com.ZenroTec.Hoy.actividades.MenuMisMarcadores;
import com.ZenroTec.Hoy.actividades.MenuUltimaLecturaM;
import com.ZenroTec.Hoy.actividades.PlaylistActivity;
import com.ZenroTec.Hoy.actividades.SearchActivity;
import com.dortaria.biblia.activities.ActividadAudio;
import com.sytenex.reelcristiano.MainActivity;

import app.menu.LayoutIds;
import app.menu.ViewIds;

/**
 * The main menu: one labelled button for each section of the app.
 */
public final class MenuInicio extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.menuInicio);

      link(ViewIds.menuImagenes, ActividadImagenes.class);
      link(ViewIds.menuVersiculos, VersiculosTodosLosDias.class);
      link(ViewIds.menuReflexiones, ReflexionesAudio.class);
      link(ViewIds.menuVideos, MainActivity.class);
      link(ViewIds.menuAudioBiblia, ActividadAudio.class);
      link(ViewIds.menuBiblia, MenuUltimaLecturaM.class);
      link(ViewIds.menuBuscar, SearchActivity.class);
      link(ViewIds.menuDiccionario, ActividadDiccionario.class);
      link(ViewIds.menuMarcadores, MenuMisMarcadores.class);
      link(ViewIds.menuListaAudio, PlaylistActivity.class);
   }

   /**
    * buttonId must exist in the menuInicio layout, because a missing view makes findViewById
    * return null and setOnClickListener throw. The lambda captures screen, so each button opens
    * its own class.
    */
   private void link(int buttonId, Class<?> screen) {
      findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
   }
}
