package com.ZenroTec.Hoy.actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.menu.ColorRes;
import app.menu.LayoutIds;
import app.menu.MenuRes;
import app.menu.ViewIds;

import adapters.LetterAdapter;
import adapters.WordResultAdapter;

import banner.AdViewHelper;

import database.DictionaryAdapter;

import model.DictionaryWord;

import java.util.ArrayList;

/**
 * A dictionary screen with three views, the letter grid, the search results and a single
 * definition. Only one of them is shown at a time.
 */
@SuppressWarnings("DanglingJavadoc")
public class ActividadDiccionario extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * La consulta de búsqueda
     */
    private String searchQuery;

    /**
     * Recyclerview para mostrar los resultados de búsqueda
     */
    private RecyclerView resultsRecycler;

    /**
     * TextView para mostrar palabras
     */
    private TextView wordsText;

    /**
     * interruptor que se pasa a la búsqueda de palabras
     */
    private SwitchCompat searchSwitch;

    /**
     * GridView para mostrar las letras
     */
    private GridView letterGrid;
    /**
     * barra de búsqueda para buscar palabras
     */
    SearchView searchView;

    /**
     * Textview para mostrar la definición
     */
    TextView definitionText;
    /**
     * Textview de la barra de herramientas para mostrar la palabra
     */
    TextView toolbarTitle;
    /**
     * FloatingActionButton para compartir la definición
     */
    FloatingActionButton shareFab;

    /**
     * Función llamada cuando se envía la consulta de búsqueda.
     * <p>
     * mostrar las letras y datos de las palabras según la búsqueda
     *
     * @param query the query
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        /**
         * Obtener la consulta ingresada por el usuario
         */
        searchQuery = query;
        // An empty submitted query goes back to the letter grid.
        if (!searchQuery.isEmpty()) {
            resultsRecycler.setVisibility(View.VISIBLE);
            letterGrid.setVisibility(View.GONE);
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            /**
             * mostrar resultados de búsqueda
             */
            Log.e("DictionaryActivity", "onQueryTextSubmit: ");
            // The database adapter is opened for each search and closed as soon as the result list
            // has been read.
            DictionaryAdapter db = new DictionaryAdapter(this);
            // The switch's checked state is passed as the second search argument.
            ArrayList<DictionaryWord> words = db.searchWords(searchQuery, searchSwitch.isChecked());
            db.close();
            // Tapping a result shows its definition, hides the search view and puts the word in
            // the toolbar title.
            resultsRecycler.setAdapter(new WordResultAdapter(this, words, searchQuery, new WordResultAdapter.OnWordClickListener() {
                @Override
                public void onWordClick(DictionaryWord detallePalabra) {
                    /**
                     * mostrar la palabra y su definición
                     */
                    resultsRecycler.setVisibility(View.GONE);
                    letterGrid.setVisibility(View.GONE);
                    definitionText.setVisibility(View.VISIBLE);
                    shareFab.setVisibility(View.VISIBLE);
                    definitionText.setText(detallePalabra.getDefinition());

                    searchView.setVisibility(View.GONE);
                    toolbarTitle.setText(detallePalabra.getWord());

                }
            }));
        } else {
            resultsRecycler.setVisibility(View.GONE);
            letterGrid.setVisibility(View.VISIBLE);
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
        }
        // Returning false lets SearchView carry out its default submit handling.
        return false;
    }

    /**
     * Función llamada cuando cambia el texto de la consulta.
     *
     * @param newText the new text
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Enforce the back button behavior to return to the letter grid if the user is viewing a word definition
     */
    @Override
    public void onBackPressed() {
        // Back steps from the definition to the results, then to the letter grid, and only then
        // closes the activity.
        if (definitionText.getVisibility() == View.VISIBLE) {
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            letterGrid.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
        } else if (resultsRecycler.getVisibility() == View.VISIBLE) {
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            letterGrid.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            // Clears the query without submitting it, so no empty search runs.
            searchView.setQuery("", false);
        } else {
            finish();
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityDictionary);
        // Set toolbar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        // Set TextView
        toolbarTitle = toolbar.findViewById(ViewIds.toolbarTitle);
        setSupportActionBar(toolbar);
        /**
         * Add back button
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag and set the status bar color:
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.statusBar));

        SharedPreferences sharedPref = this.getSharedPreferences("app",
                Context.MODE_PRIVATE);
        // The saved theme index, 0 when unset, is passed to the letter adapter.
        int theme = sharedPref.getInt("theme", 0);
        /**
         * Setup different ads
         */
        AdView mAdView = findViewById(ViewIds.adView);
        // Constructed only for its side effects on the ad view; no reference is kept.
        new AdViewHelper(mAdView);

        /**
         * Init views
         */
        this.searchSwitch = findViewById(ViewIds.searchSwitch);
        this.wordsText = findViewById(ViewIds.wordsText);
        this.resultsRecycler = findViewById(ViewIds.resultsList);
        this.letterGrid = findViewById(ViewIds.letterGrid);
        this.definitionText = findViewById(ViewIds.definitionText);
        this.shareFab = findViewById(ViewIds.shareWordFab);


        /**
         * Display grid of letters by default and init recyclerview
         */
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // One cell per letter of A to Z.
        letterGrid.setAdapter(new LetterAdapter(this, 26, theme));
        letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 gives 'A' and cell 25 gives 'Z'. The query is only filled in; the search
                // runs once the user submits it.
                searchView.setQuery(((char) ('A' + position)) + "", false);
            }
        });
        /**
         * Create onClick listener to share the single word results
         */
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing while the definition is empty.
                if (!definitionText.getText().toString().isEmpty()) {
                    String txt = definitionText.getText().toString();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, txt);
                    startActivity(Intent.createChooser(sharingIntent, "share via"));
                }
            }
        });
    }

    /**
     * On create options menu boolean.
     *
     * @param menu the menu
     * @return the boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.dictionary, menu);

        // Get an instance of the search view
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(ViewIds.search));
        // searchView is assigned only here, so the back handling and letter clicks depend on the
        // menu having been created.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Buscar palabra...");
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Control de eventos click en el boton back
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a definition or the results are visible, any menu item acts as one back step, not
        // only the home arrow.
        if (definitionText.getVisibility() == View.VISIBLE) {
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            letterGrid.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
        } else if (resultsRecycler.getVisibility() == View.VISIBLE) {
            definitionText.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            letterGrid.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            searchView.setQuery("", false);
        } else {
            // Only the home arrow closes the activity, and only from the letter grid.
            if (item.getItemId() == android.R.id.home) {
                // Respond to home button
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
