/*
 * Shows ImageItem entries in a RecyclerView grid, one image per cell. onCreateViewHolder inflates
 * the image item layout. onBindViewHolder casts the holder and loads the photo with Picasso. The
 * image name, with spaces turned into %20, is appended to a fixed upload URL, shown with a
 * placeholder while loading, resized to the item dimensions and center-cropped.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.menu.DimenIds;
import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.ViewIds;
import model.ImageItem;

public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * Reassigned on every bind, so it only reflects the last bound item, not any particular cell.
     */
    ImageItem currentPhoto;

    private Context context;
    private List items;

    public ImageGridAdapter(Context context, List items) {
        this.context=context;
        this.items=items;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public PhotoViewHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.itemImage);
        }
    }

    public void bindPhoto(PhotoViewHolder holder, int i) {
        this.currentPhoto = (ImageItem) items.get(i);
        // Only spaces are escaped; a name like "x y.png" becomes "x%20y.png".
        Picasso.get().load("https://images.example/upload/" + currentPhoto.getImage().replace(" ","%20"))
                .placeholder(DrawableIds.placeholder).resizeDimen(DimenIds.itemImageWidth, DimenIds.itemImageHeight).
                centerCrop().into(holder.image);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).
                        inflate(LayoutIds.imageItem, viewGroup, false);
        
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindPhoto((PhotoViewHolder) viewholder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
