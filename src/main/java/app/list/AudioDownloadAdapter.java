/*
 * Lists books in a RecyclerView, highlights the row whose title was tapped and reports that book
 * to a BookSelectListener. Each row also has icons that either fetch every chapter audio of a book
 * or empty that book's audio folder. Rows are filled in bindItem. A download tap reads the book's
 * audio URLs through BibleArtAdapter, stores the book id in the static selectedBookId and hands
 * the URLs to DownloadTask. DownloadTask shows a blocking dialog, writes each URL to a numbered
 * file on a background thread, then closes the dialog on the UI thread, shows any error and
 * redraws the list. Audio lives under the external music directory, in a folder named by a string
 * resource, then in a subfolder named by the book id.
 */
package app.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import model.AudioRecord;
import model.Book;
import database.BibleArtAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AudioDownloadAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list whose elements are cast to Book wherever they are read; its order defines adapter
     * positions.
     */
    private List books;

    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row is drawn as
     * selected until a title is tapped.
     */
    private int selectedPosition;
    private final BookSelectListener listener;

    /**
     * Called with the tapped book before the selection highlight is redrawn.
     */
    public interface BookSelectListener {void onBookSelected(Book book);}

    public AudioDownloadAdapter(Context context, List books, BookSelectListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    @Override
    public AudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the item the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.AUDIO_DOWNLOAD_ITEM, parent, false);
        return new AudioHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioHolder audioHolder = (AudioHolder) holder;
        bindItem(audioHolder, position);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }


    public class AudioHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView titleText;
        public ImageView downloadIcon;
        public ImageView deleteIcon;
        public RelativeLayout itemLayout;

        public AudioHolder(View view) {
            super(view);
            rootView = view;

            itemLayout = view.findViewById(ViewIds.ITEM_LAYOUT);
            titleText = view.findViewById(ViewIds.TITLE_TEXT);
            downloadIcon = view.findViewById(ViewIds.DOWNLOAD_ICON);
            deleteIcon = view.findViewById(ViewIds.DELETE_ICON);

            // Only the title text takes the selection tap, not the whole row.
            titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, so one
                    // listener per holder stays correct after the holder is recycled to another
                    // row.
                    listener.onBookSelected((Book) books.get(getAdapterPosition()));
                    selectedPosition = getAdapterPosition();

                    // A full refresh is used because both the old and the new selected rows need
                    // their backgrounds redrawn.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleText.getText() + "'";
        }
    }

    /**
     * Fills one row: the title, the selection background and the icon click handlers, which
     * capture this bind's position.
     */
    public void bindItem(final AudioHolder holder, final int position) {

            // String concatenation turns a null name into the text "null" rather than failing.
            holder.titleText.setText("" + ((Book) books.get(position)).getName());

            // A background is set in both branches, because a recycled row may still carry the
            // selected drawable from another position.
            if (selectedPosition == position)
                holder.itemLayout.setBackgroundResource(DrawableIds.AUDIO_ITEM_SELECTED);
            else
                holder.itemLayout.setBackgroundResource(DrawableIds.AUDIO_ITEM_NORMAL);

            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

            // Same folder the download writes to: music dir / audio folder name / book id.
            File file = new File(externalFilesDir.getAbsolutePath() + "/" + context.getResources().getString(StringIds.AUDIO_FOLDER_NAME) + "/" + ((Book) books.get(position)).getId());
            // listFiles returns null when the folder does not exist, so a book that was never
            // downloaded skips the block below.
            File[] files = file.listFiles();

            if (files != null) {
                int cap = files.length;
                int capNum = ((Book) books.get(position)).getChapterCount();
            }

            // Both icons are hidden on each bind; the listeners below respond only while an icon
            // is visible.
            holder.downloadIcon.setVisibility(View.GONE);

            holder.deleteIcon.setVisibility(View.GONE);

            holder.downloadIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Kept in a static field that DownloadTask reads to choose its target folder,
                    // so it must be set before execute. The field is shared by every adapter
                    // instance.
                    selectedBookId = ((Book) books.get(position)).getId();

                    // The database helper is opened only for this lookup and is closed before any
                    // network work starts.
                    BibleArtAdapter db = new BibleArtAdapter(context);
                    ArrayList audios = db.getAudiosByBook(((Book) books.get(position)).getId());
                    db.close();

                    // URLs keep the query's row order, and the task names files by array index.
                    // For example, three audio rows become 1.mp3, 2.mp3 and 3.mp3.
                    String[] chaptersAudios = new String[audios.size()];

                    for (int i = 0; i < audios.size(); ++i) {
                        chaptersAudios[i] = ((AudioRecord) audios.get(i)).getUrl();
                    }
                    // A new task is made for each tap, since an AsyncTask instance can be executed
                    // only once.
                    AudioDownloadAdapter.DownloadTask download = new AudioDownloadAdapter.DownloadTask();
                    download.execute(chaptersAudios);
                }
            });

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Rebuilds the same book folder path. Only the entries directly inside it are
                    // deleted; the folder itself stays.
                    File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

                    File file = new File(externalFilesDir.getAbsolutePath() + "/" + context.getResources().getString(StringIds.AUDIO_FOLDER_NAME) + "/" + ((Book) books.get(position)).getId());
                    if (file.exists()) {

                        File[] children = file.listFiles();

                        for (File child : children) {
                            // File.delete removes a subfolder only if that subfolder is empty.
                            child.delete();
                        }

                        notifyDataSetChanged();
                    }
                }
            });
        }


    /**
     * Book id from the latest download tap; it is 0 until a download tap happens.
     */
    static private int selectedBookId = 0;

    /**
     * Raw AsyncTask whose params are the chapter URL strings and whose result is an error message
     * or null. The named helper methods hold the logic; the overrides only cast and delegate.
     */
    class DownloadTask extends AsyncTask {

        /**
         * Created together with the task, on the click, and used from onPreExecute through
         * onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(context);

        /**
         * Runs on the background thread. It returns null when every chapter is already present or
         * gets fetched. The first IOException stops the remaining chapters and returns the
         * load_error string.
         */
        protected String downloadChapters(String... params) {

            File chapter = null;
            try {
                File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

                File bookDir = new File(externalFilesDir.getAbsolutePath() + "/" + context.getResources().getString(StringIds.AUDIO_FOLDER_NAME) + "/" + selectedBookId);

                if (!bookDir.exists()) {
                    // mkdirs creates the audio folder and the book folder together when either is
                    // missing.
                    bookDir.mkdirs();
                }

                // Each chapter is saved as <chapter number>.mp3; existing files are skipped
                for (int i = 0; i < params.length; i++) {

                    chapter = new File(bookDir, ((i + 1)) + ".mp3");

                    // Counts read calls, each of up to 1024 bytes, not bytes; it feeds only the
                    // log line.
                    long readCount = 0;

                    // Existing files are kept whole; a file left partial by a failed download is
                    // deleted below, so the next download fetches it again.
                    if (!chapter.exists()) {

                        // A malformed URL throws MalformedURLException, which is an IOException,
                        // so it ends the whole download just as a network error does.
                        URL url = new URL(params[i]);
                        Log.e("encode url", params[i]);

                        // try-with-resources closes both streams, even when a read fails, before
                        // the catch below runs.
                        try (InputStream inputStream = new BufferedInputStream(url.openStream());
                             OutputStream outputStream = new FileOutputStream(chapter)) {

                            // Copies in 1 KB chunks. Writing count bytes rather than the whole
                            // buffer keeps a short last chunk from adding stale bytes.
                            byte data[] = new byte[1024];
                            int count;

                            while ((count = inputStream.read(data)) != -1) {
                                readCount += 1;
                                Log.e("while", "A" + readCount);

                                outputStream.write(data, 0, count);
                            }
                            outputStream.flush();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // chapter is the file that was being written when the error hit; chapters finished
                // earlier stay on disk.
                chapter.delete();
                // This message is what onPostExecute passes to finishDownload for the toast.
                return context.getString(StringIds.load_error);
            }
            return null;
        }

        /**
         * Runs on the UI thread after the background work, closing the dialog, telling a failed
         * download (param holds its message) and redrawing rows.
         */
        protected void finishDownload(String param) {
            progressDialog.dismiss();
            if (param != null) Toast.makeText(context, param, Toast.LENGTH_SHORT).show();

            notifyDataSetChanged();
        }

        /**
         * Expects param[0] to be an integer string and shows it as a percentage; Integer.parseInt
         * throws on any other text.
         */
        protected void showProgress(String... param) {
            Log.d("ANDRO_ASYNC", param[0]);

            progressDialog.setMessage("Audio listo " + Integer.parseInt(param[0]) + "%");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute received the String[] built in the click handler as its varargs array, so
            // this cast holds.
            return downloadChapters((String[]) params);
        }

        @Override
        protected void onPostExecute(Object param) {
            // The result is a String or null, and casting null is allowed.
            finishDownload((String) param);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Estas descargando el libro completo, dependiendo de tu conexion a internet esto puede tomar un tiempo, lo genial es que luego podras escuchar sin internet, tambien puedes descargar capitulos por capitulos.");
            // Not cancelable, so back presses and outside taps cannot dismiss the dialog; only
            // finishDownload closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] param) {
            // Mirrors the cast in doInBackground; it holds only when the published progress values
            // are Strings.
            showProgress((String[]) param);
        }
    }

}
