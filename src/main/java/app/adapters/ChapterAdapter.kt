/*
 * Shows a list of chapters, one row each, labelled "chapter - N", with one row highlighted as
 * selected. Title taps and download taps are passed on to listeners that the owner sets. A title
 * tap reports the chapter, stores its position as selected and redraws every row, so only that row
 * gets the selected background. The share button looks for the chapter's mp3 in the app's external
 * music directory, in one folder per book id. It opens a share chooser only when that file exists.
 * Both listeners must be set before the user taps, because they are dereferenced with !!.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.data.LastBookStore
import app.menu.DrawableIds
import app.menu.LayoutIds
import app.menu.StringIds
import app.menu.ViewIds
import info.Chapter
import java.io.File

class ChapterAdapter(
    private val context: Context,
    private var items: List<Chapter>
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Index of the highlighted row; it starts at 0, so the first chapter is highlighted before any
     * tap.
     */
    private var selectedPosition = 0

    var chapterClickListener: OnChapterClickListener? = null
    var downloadListener: OnDownloadListener? = null

    interface OnChapterClickListener {
        fun onChapterClick(chapter: Chapter)
    }

    interface OnDownloadListener {
        fun onDownload(chapter: Chapter)
    }

    inner class ChapterViewHolder(val mView: View) :
        RecyclerView.ViewHolder(mView) {
        var container: RelativeLayout = mView.findViewById(ViewIds.chapterLayout)
        var titleText: TextView = mView.findViewById(ViewIds.chapterTitle)
        var statusIcon: ImageView = mView.findViewById(ViewIds.chapterIcon)
        var shareButton: ImageView = mView.findViewById(ViewIds.chapterShare)
        var downloadButton: ImageView = mView.findViewById(ViewIds.chapterDownload)

        init {
            titleText.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // gives the row's current index; this throws if chapterClickListener was never
                // set.
                chapterClickListener!!.onChapterClick(items[adapterPosition])
                selectedPosition = adapterPosition
                // A full refresh also redraws the row that was selected before, which then gets
                // the unselected background again.
                notifyDataSetChanged()
            }
        }

        override fun toString(): String {
            return super.toString() + " '" + titleText.text + "'"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.list_chapter, parent, false)
        return ChapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        // The number shown is the list position plus one, not the chapter's number field; position
        // 0 shows "... - 1".
        holder.titleText.text = context.getString(StringIds.chapter) + " - " + (position + 1)
        if (selectedPosition == position) {
            holder.container
                .setBackgroundResource(DrawableIds.chapter_selected)
        } else {
            holder.container
                .setBackgroundResource(DrawableIds.chapter_unselected)
        }

        // Shares the chapter's mp3 only when it has already been downloaded.
        holder.shareButton.setOnClickListener {

            val musicsDir =
                context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            // Builds the path <external music dir>/<audio folder>/<bookId>; musicsDir is null when
            // external storage is unavailable, and the !! then throws.
            val dataDirectory =
                musicsDir!!.absolutePath + "/" + context.resources.getString(StringIds.audio_folder) + "/" + items[position].bookId
            val path = File(dataDirectory)
            if (!path.exists()) {
                path.mkdirs()
            }
            // The file name is the chapter's number, so chapter 3 means "3.mp3"; an mp3 saved
            // under any other name is never found and the tap does nothing.
            val filename: String = items[position].number.toString() + ".mp3"
            val mp3File = File(path, filename)
            if (mp3File.exists()) {
                shareChapter(
                    LastBookStore.bookName,
                    items[position].number,
                    mp3File
                )
            }
        }

        holder.downloadButton.setOnClickListener {
            // Uses the position captured when the row was bound; throws if downloadListener was
            // never set.
            downloadListener!!.onDownload(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sends the mp3 as a content URI, together with a text made of the book name, the chapter
     * number and the app's store link.
     */
    fun shareChapter(book: String, chapter: Int, file: File) {
        val shareIntent = Intent(
            Intent.ACTION_SEND,
            "file://${file.absolutePath}".toUri()
        )
        val uri = "file://${file.absolutePath}".toUri()
        val sharedFile = File(uri.path!!)
        val contentUri =
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                sharedFile
            )
        val message = "$book : $chapter https://play.google.com/store/apps/details?id=${context.packageName}"
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.setDataAndType(contentUri, "*/*")
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        // NEW_TASK lets startActivity work from a context that is not an activity; the read grant
        // lets the receiving app open the content URI.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION

        context.startActivity(Intent.createChooser(shareIntent, "Share via"))
    }
}
