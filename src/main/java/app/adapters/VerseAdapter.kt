/*
 * Shows each VerseInfo as a row with its number and its text, one row per item, in list order. The
 * adapter itself has no method that replaces the list, so the rows reflect the list passed in at
 * construction.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.LayoutIds
import app.menu.ViewIds
import info.VerseInfo

class VerseAdapter(
    private val context: Context,
    private var items:List<VerseInfo>
) : RecyclerView.Adapter<VerseAdapter.VerseViewHolder>() {

    inner class VerseViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var verseNumber: TextView = view.findViewById(ViewIds.verseNumber)
        var verseText: TextView = view.findViewById(ViewIds.verseText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerseViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.list_verse, parent, false)
        return VerseViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: VerseViewHolder, position: Int) {
        // The string template turns the number into the CharSequence that the text property needs.
        holder.verseNumber.text = "${items[position].number}"
        holder.verseText.text = items[position].text
    }

    override fun getItemCount() = items.size
}
