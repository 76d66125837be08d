/*
 * Searches Bible verses and lists the matches with a count. The search field in the toolbar stores
 * every edit in a field, and a submit runs the database search with that text and the whole-word
 * switch, then replaces the results list.
 */
package com.ZenroTec.Hoy.actividades;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.MenuRes;
import app.menu.ViewIds;

import app.list.VerseSearchAdapter;

import database.BibleArtAdapter;

import java.util.ArrayList;

/**
 * Verse search screen. Typing only records the text; the database is queried when onQueryTextSubmit runs.
 */
public class SearchActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener {

    private RecyclerView resultsList;
    private SwitchCompat wholeWordSwitch;

    /**
     * Holds the latest text from onQueryTextChange; onQueryTextSubmit searches with this value.
     */
    private String query;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.search_activity);

        Toolbar toolbar = findViewById(ViewIds.titulo);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int statusBarColor = getResources().getColor(ColorRes.statusBarColorLight);
        window.setStatusBarColor(statusBarColor);

        wholeWordSwitch= findViewById(ViewIds.whole_switch);
        countText= findViewById(ViewIds.search_count);

        resultsList= findViewById(ViewIds.result_search_recyclerview);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.search_menu, menu);

        MenuItem searchItem = menu.findItem(ViewIds.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Open fully with no submit button; the keyboard's search action still triggers
        // onQueryTextSubmit.
        searchView.setIconifiedByDefault(false); // ⬅ expand fully
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false); // ⬅ hide submit button
        searchView.setQueryHint("Buscar Palabra Especifica");
        searchView.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches with the text last stored by onQueryTextChange, not the query argument. Empty text leaves the
     * previous results in place. The whole-word switch is read at this moment, so toggling it
     * needs another search.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        // An empty text skips the query, leaving the previous count and list as they were.
        if(!this.query.isEmpty())
        {
            Log.e("SearchActivity", "onQueryTextSubmit: " );

            BibleArtAdapter databaseHelper = new BibleArtAdapter(SearchActivity.this);
            // The search runs synchronously on the main thread; the switch decides between
            // whole-word matching and plain matching.
            ArrayList results = databaseHelper.searchVerses(this.query,wholeWordSwitch.isChecked());
            databaseHelper.close();

            // For example, 12 matches show "12 Coincidencias."; the label stays hidden until the
            // first search that runs.
            countText.setText(results.size() + " Coincidencias.");
            countText.setVisibility(View.VISIBLE);
            // The search text is passed along with the results, so the list receives the same term
            // that produced them.
            resultsList.setAdapter(new VerseSearchAdapter(SearchActivity.this, results, this.query));
        }

        // False leaves the submit event to the SearchView's default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        query=newText;
        // False leaves the change to the SearchView's default handling; no search runs while
        // typing.
        return false;
    }
}
