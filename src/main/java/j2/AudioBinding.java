/*
 * Inflates the audio screen's layout and keeps typed references to its root LinearLayout and its
 * RecyclerView, so callers do not have to look these views up themselves.
 */
package j2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.LayoutIds;
import app.menu.ViewIds;

/**
 * View binding of ActividadAudio's layout (activityAudio): its root and the poster grid.
 */
public final class AudioBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private AudioBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AudioBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches getRoot() itself. The casts need the
        // root to be a LinearLayout and the id to name a RecyclerView; otherwise a
        // ClassCastException is thrown.
        View root = inflater.inflate(LayoutIds.activityAudio, null, false);
        return new AudioBinding((LinearLayout) root, (RecyclerView) root.findViewById(ViewIds.recyclerView));
    }
}
