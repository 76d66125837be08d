/*
 * Turns a list of VideoItem into RecyclerView pages, one per item. Each holder looks up its video,
 * title and description views once. bind fills the text views and sets the VideoView's path, and
 * playback begins in the prepared callback, which also turns on looping so the video repeats. The
 * adapter keeps the caller's list itself rather than a copy, so the caller must notify the adapter
 * after changing that list.
 */
package videos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ViewIds;

import java.util.ArrayList;

/**
 * Pages of the vertical video feed (for a ViewPager2): each page plays its video in a loop, with
 * the title and description over it.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final ArrayList<VideoItem> videoItems;

    public VideoAdapter(ArrayList<VideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the page takes its layout params from
        // the parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1.
        holder.bind(videoItems.get(position));
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final VideoView videoView;
        final TextView title;
        final TextView description;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(ViewIds.videoView);
            title = itemView.findViewById(ViewIds.videoTitle);
            description = itemView.findViewById(ViewIds.videoDescription);
        }

        void bind(VideoItem item) {
            title.setText(item.getTitle());
            description.setText(item.getDescription());
            // A recycled holder gets the new item's path here, in place of the one it showed
            // before.
            videoView.setVideoPath(item.getVideoUrl());
            // start waits for the prepared callback, because the video can only play once it has
            // loaded. Looping is set on the MediaPlayer, so the video restarts when it reaches the
            // end.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                videoView.start();
            });
        }
    }
}
