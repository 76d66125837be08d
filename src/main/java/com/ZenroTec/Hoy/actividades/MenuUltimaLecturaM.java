/*
 * Builds the Bible entry screen: a toolbar with an up arrow, a pager of testament book lists tied
 * to its tabs, the favourites and notes fragments in their containers, and a continue button. The
 * button's visibility is set on every resume from the "lastread" preferences. A tap forwards the
 * stored book id, chapter count, name and division to ActividadLibroBiblia.
 */
package com.ZenroTec.Hoy.actividades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.list.TestamentPagerAdapter;
import app.menu.LayoutIds;
import app.menu.ThemeColors;
import app.menu.ViewIds;
import app.ui.FavoritesFragment;
import app.ui.NotesFragment;

/**
 * The Bible's entry screen: the Old and New Testament book lists, the favourite verses and the
 * notes, and a button that reopens the reader at the last place read ("lastread").
 */
public class MenuUltimaLecturaM extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.menu_ultima_lectura);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Biblia");
        // Runs after setContentView, so the decor view it paints already exists; only the window
        // background follows the theme.
        ThemeColors.applyTheme(this);

        ViewPager oldPager = findViewById(ViewIds.old_pager);
        // The pager uses the activity's own fragment manager, so its pages belong to this activity
        // and not to a fragment.
        oldPager.setAdapter(new TestamentPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(ViewIds.old_tabs)).setupWithViewPager(oldPager);

        // On recreation the fragment manager restores the two fragments itself; replacing them
        // again would build fresh copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.favoritesContainer, new FavoritesFragment())
                    .replace(ViewIds.notesContainer, new NotesFragment())
                    .commit();
        }

        // The preferences are read again on each click, so the button always uses the values
        // stored when it is tapped.
        final SharedPreferences lastRead = getSharedPreferences("lastread", MODE_PRIVATE);
        findViewById(ViewIds.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without "click" the reader restores "position"/"posi" from "lastread".
                Intent intent = new Intent(MenuUltimaLecturaM.this, ActividadLibroBiblia.class);
                // The defaults (book 1, one chapter, empty name, division 0) apply only to keys
                // missing from "lastread", and onResume hides the button unless "idBook" exists.
                intent.putExtra("idBook", lastRead.getInt("idBook", 1));
                intent.putExtra("numCaps", lastRead.getInt("numCaps", 1));
                intent.putExtra("nameBook", lastRead.getString("nameBook", ""));
                intent.putExtra("idDivider", lastRead.getInt("idDivider", 0));
                intent.putExtra("num", lastRead.getInt("numCaps", 1));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return from the reader may have written the first or a new "lastread".
        findViewById(ViewIds.continue_button).setVisibility(
                getSharedPreferences("lastread", MODE_PRIVATE).contains("idBook") ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
