/*
 * Shows a two-column grid of books from DatabaseAdapter under an ad banner, with a themed status
 * bar and a close button. onCreate reads the book list, inserts an empty BookInfo at index 4, and
 * passes the list with LastBookStore.posters() to a PosterAdapter. The span lookup asks that
 * adapter for each position's view type to decide which rows are full width.
 */
package com.dortaria.biblia.activities

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.selrolor.MenuInicio
import app.menu.ColorRes
import app.menu.StringIds
import app.menu.ViewIds
import app.adapters.PosterAdapter
import app.db.DatabaseAdapter
import info.BookInfo
import j2.AudioBinding
import app.data.LastBookStore

class ActividadAudio : AppCompatActivity() {

    lateinit var binding: AudioBinding

    /**
     * Back runs the default handling and then opens MenuInicio, while the close button only
     * finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val i = Intent(this, MenuInicio::class.java)
        startActivity(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(this, ColorRes.audioStatusBar)

        val adView: AdView = this.findViewById(ViewIds.adView)
        adView.loadAd(AdRequest.Builder().build())

        val closeButton: ImageView = this.findViewById(ViewIds.closeButton)
        val titleText: TextView = this.findViewById(ViewIds.titleText)

        titleText.text = getString(StringIds.audioTitle)

        closeButton.setOnClickListener {
            finish()
        }

        // The list is read before the helper closes, and it must be mutable because an entry is
        // inserted into it below.
        val dbHelper = DatabaseAdapter(this)
        val lista = dbHelper.books
        dbHelper.close()
        val gridLayoutManager = GridLayoutManager(this, 2)
        // El tipo de vista 1 (el anuncio) ocupa las dos columnas
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Before the adapter is attached, type is null and the item takes one column.
                var type = binding.recyclerView.adapter?.getItemViewType(position)
                return if (type == 1 || type == 2) {
                    2
                } else
                    1
            }

        }
        binding.recyclerView.layoutManager = gridLayoutManager

        // This needs at least four books, or add throws; with ten books the blank entry becomes
        // the fifth of eleven items.
        lista.add(4, BookInfo())

        binding.recyclerView.adapter = PosterAdapter(
            this,
            LastBookStore.posters(),
            lista
        )
    }

}
