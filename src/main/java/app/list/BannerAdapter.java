/*
 * Shows Banner items in a RecyclerView, one image per row. onCreateViewHolder inflates the image
 * item layout wrapped in a ripple layout. onBindViewHolder casts the holder and loads the banner's
 * image with Picasso. The image name is appended to a fixed upload URL, shown with a placeholder
 * while loading, resized to the item dimensions and center-cropped.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.menu.DimenIds;
import app.menu.DrawableIds;
import app.menu.LayoutIds;
import app.menu.ViewIds;
import model.Banner;

public class BannerAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind, so it holds the most recently bound banner, not the one for any
     * given row.
     */
    Banner currentBanner;

    private Context context;
    private List items;

    public BannerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerViewHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.itemImage);
        }
    }

    public void bindBanner(BannerViewHolder holder, int i) {
        currentBanner = (Banner) items.get(i);

        // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg"; other characters go into the
        // URL unchanged.
        Picasso.get().load("https://images.example/upload/" + currentBanner.getImage().replace(" ", "%20"))
                    .placeholder(DrawableIds.placeholder).resizeDimen(DimenIds.itemImageWidth, DimenIds.itemImageHeight).
                    centerCrop().into(holder.image);


    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Wraps the item view in a ripple effect layout.
        return new BannerViewHolder(MaterialRippleLayout.on(inflater.inflate(LayoutIds.imageItem, viewGroup, false))
                .rippleOverlay(true).rippleAlpha(0.2F).rippleColor(-10987432).rippleHover(true).create());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindBanner((BannerViewHolder) viewholder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
