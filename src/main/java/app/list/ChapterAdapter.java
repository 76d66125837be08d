/*
 * Shows one RecyclerView row per audio record, titled by its position, and draws the row at
 * selectedPosition with a selected background. Tapping a title reports the record to the item
 * listener, marks that row selected and redraws the list. The action button hands the record to
 * the action listener. The share button shares the chapter's mp3 if it exists in the app's music
 * folder. Both listeners come from setters and must be set before rows are tapped.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import state.AppState;
import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import model.AudioRecord;

import java.io.File;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to 0, so the first row is drawn as selected until another title is tapped.
     */
    private int selectedPosition;
    private Context context;
    private List<AudioRecord> items;
    private ItemClickListener itemListener;
    private ActionListener actionListener;

    public ChapterAdapter(Context context, List<AudioRecord> items) {
        this.context = context;
        this.items = items;
    }

    public void bindChapter(ChapterViewHolder holder, final int position) {
        // The title uses the 1-based position, not the record's chapter number: position 0 shows
        // Capitulo 1.
        holder.titleView.setText("Capitulo " + (position + 1));
        // Both branches set a background because a recycled holder keeps whatever background the
        // last bound row gave it.
        if (this.selectedPosition == position) {
            holder.chapterLayout.setBackgroundResource(DrawableIds.bg_chapter_selected);
        } else {
            holder.chapterLayout.setBackgroundResource(DrawableIds.bg_chapter);
        }
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The path is the app's external music directory, then the audio folder name from
                // resources, then the record's folder name. A missing folder is created, but a new
                // folder holds no file, so nothing is shared in that case.
                File storage = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File folder = new File(storage.getAbsolutePath() + "/" + context.getResources().getString(StringIds.audio_folder) + "/" + items.get(position).getFolderName());
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The file name is the record's chapter number plus .mp3, for example 12.mp3; when
                // that file is absent the tap does nothing.
                File file = new File(folder, items.get(position).getChapter() + ".mp3");
                if (file.exists()) {
                    // The share title comes from the shared app state's current book name, not
                    // from the record.
                    shareAudio(AppState.currentBookName, items.get(position).getChapter(), file);
                }
            }
        });
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionListener.onAction(items.get(position));
            }
        });
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(AudioRecord audioRecord);
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout chapterLayout;
        public ImageView iconView;
        public final View itemView;
        public ImageView shareButton;
        public ImageView actionButton;
        public TextView titleView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.chapterLayout = itemView.findViewById(ViewIds.layout_chapter);
            this.titleView = itemView.findViewById(ViewIds.text_title);
            this.iconView = itemView.findViewById(ViewIds.image_icon);
            this.shareButton = itemView.findViewById(ViewIds.image_share);
            this.actionButton = itemView.findViewById(ViewIds.image_action);
            // The position is read at click time rather than kept from binding, so the record
            // matches the row's current place in the list.
            this.titleView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    itemListener.onItemClick(items.get(getAdapterPosition()));
                    selectedPosition = getAdapterPosition();
                    // A full refresh is used so the previously selected row also redraws with the
                    // plain background.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.titleView.getText() + "'";
        }
    }

    public interface ActionListener {
        void onAction(AudioRecord audioRecord);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        bindChapter(chapterViewHolder, position);
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void shareAudio(String title, int chapter, File file) {
        Intent intent = new Intent("android.intent.action.SEND", Uri.parse(String.valueOf("file://" + file.getAbsolutePath())));
        File fileWithinMyFolder = new File(Uri.parse("file://" + file.getAbsolutePath()).getPath());
        Uri contentUri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", fileWithinMyFolder);
        String shareText = title + " : " + chapter + " https://play.google.com/store/apps/details?id=" + this.context.getPackageName();
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.STREAM", contentUri);
        intent.setDataAndType(contentUri, "*/*");
        intent.putExtra("android.intent.extra.TEXT", shareText);
        // The read-permission flag lets the chosen app open the content URI; NEW_TASK allows the
        // start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
