/*
 * Lists Category items with a title and an image. Tapping a row copies the category's id and name
 * into AppState, opens ActividadCategoriasImagenes and counts the tap toward an interstitial ad.
 * Every holder creation starts an ad load. The load callback stores the ad in interstitialAd,
 * clears it when shown or when loading fails, and loads again after dismissal.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenroTec.Hoy.actividades.ActividadCategoriasImagenes;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.menu.DimenIds;
import app.menu.DrawableIds;
import app.menu.FeatureFlags;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import model.Category;
import state.AppState;

public class CategoriesAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on each bind and each click, so it reflects whichever happened last, not a
     * particular row.
     */
    Category currentCategory;
    private Activity activity;
    private List categories;
    /**
     * Null until a load succeeds and again once the ad is shown or a load fails; maybeShowAd does
     * nothing while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Starts at 1 and only advances while ads are enabled and one is loaded: taps move it 1, 2, 3,
     * the third shows the ad and resets it to 1.
     */
    int clickCount = 1;

    public CategoriesAdapter(Activity activity, List categories) {
        this.activity = activity;
        this.categories = categories;
    }

    private void loadInterstitialAd() {
        Log.d("TAG", "loadInterstitialAd");
        // Initialization is requested on every load with an empty listener; the load below runs
        // without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus adsInitStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource.
        InterstitialAd.load(activity, activity.getResources().getString(StringIds.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // Loading again after dismissal keeps an ad ready for a later third tap.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing it once shown stops the same ad from being shown twice; taps
                        // are not counted until the next load lands.
                        interstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    // Shows the loaded interstitial on every third click.
    private void maybeShowAd() {
        if (FeatureFlags.interstitialAdsEnabled && interstitialAd != null) {
            if(clickCount==3){
                interstitialAd.show(activity);
                clickCount = 1;
            } else
                clickCount++;
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public RelativeLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(ViewIds.categoryTitle);
            image = view.findViewById(ViewIds.categoryImage);
            container = view.findViewById(ViewIds.categoryContainer);
        }
    }

    /**
     * position is captured for the listener, and the category is read again at click time, so a
     * tap uses whatever item sits at that index when it happens.
     */
    public void bindItem(CategoryViewHolder holder, final int position) {
        currentCategory = (Category) categories.get(position);
        holder.title.setText(currentCategory.getName());
        Picasso.get().load("https://images.example/upload/category/" + currentCategory.getImage().replace(" ", "%20"))
                .placeholder(DrawableIds.placeholder).resizeDimen(DimenIds.categoryImageWidth, DimenIds.categoryImageHeight).
                centerCrop().into(holder.image);

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentCategory = (Category) categories.get(position);
                String cat_id = currentCategory.getId();
                // AppState fields are set before startActivity so they are in place when the new
                // screen starts.
                AppState.categoryId = currentCategory.getId();
                Log.e("cat_id", cat_id + "");
                AppState.categoryName = currentCategory.getName();
                Intent intent = new Intent(activity, ActividadCategoriasImagenes.class);
                activity.startActivity(intent);
                // The ad check runs after the new activity is started.
                maybeShowAd();
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).
                        inflate(LayoutIds.categoryItem, viewGroup, false);
        // A load starts for each holder created, so several can be in flight at once and each
        // success replaces interstitialAd.
        loadInterstitialAd();
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItem((CategoryViewHolder) viewholder, position);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }
}
