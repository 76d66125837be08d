/*
 * Fills a RecyclerView with book posters and their names, and puts one native ad row at index 4.
 * The number of rows equals the size of posters. Posters and labels are read with the same index,
 * so the poster and label at index 4 are never shown. Tapping a poster opens ListadeCapitulos with
 * that book's id and name. Each time the ad row is bound, a new ad is requested. When it arrives,
 * the ad shown before is destroyed, and the ad's assets are filled into the row; any asset the ad
 * does not have is hidden.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.LayoutIds
import app.menu.StringIds
import app.menu.ViewIds
import info.BookInfo
import com.dortaria.biblia.activities.ListadeCapitulos
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class PosterAdapter (
    private val context: Context,
    private val posters: List<Int>,
    private val labels: ArrayList<BookInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The native ad shown in the ad row; the next one loaded destroys it. */
    private var nativeAd: NativeAd? = null

    /**
     * Holds the image, the label and the clickable root of one poster row.
     */
    inner class PosterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val posterImage: ImageView = view.findViewById(ViewIds.posterImage)
        val posterLabel : TextView = view.findViewById(ViewIds.posterLabel)
        val posterItem : ConstraintLayout = view.findViewById(ViewIds.posterItem)
    }

    /**
     * Wraps the NativeAdView from the ad layout; populateNativeAd registers and fills the asset
     * views inside it.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adView: NativeAdView = view.findViewById(ViewIds.ad_view)
    }

    /**
     * The view type picks the layout: AD_VIEW_TYPE inflates list_ad, and any other type inflates
     * list_poster.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AD_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.list_ad, parent, false)
                AdViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.list_poster, parent, false)
                PosterViewHolder(view)
            }
        }
    }

    /**
     * The ad row takes one of these slots, so 10 posters give 10 rows, 9 posters and one ad; with
     * fewer than 5 posters there is no ad row.
     */
    override fun getItemCount(): Int = posters.size

    /**
     * Only index 4, the fifth row, is an ad row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (position == 4) -> AD_VIEW_TYPE
            else -> POSTER_VIEW_TYPE
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == PosterAdapter.AD_VIEW_TYPE) {

            // This cast works because onCreateViewHolder built an AdViewHolder for the view type
            // of this position.
            val adHolder = holder as PosterAdapter.AdViewHolder
            // A new ad request goes out on every bind, so scrolling the ad row back into view
            // loads another ad, which replaces and destroys the one shown before.
            val adLoader = AdLoader.Builder(context, context.getString(StringIds.native_ad_id))
                .forNativeAd { nativeAd ->
                    this.nativeAd?.destroy()
                    // The lambda parameter hides the field, so this. is needed; the old ad is
                    // destroyed before its reference is replaced.
                    this.nativeAd = nativeAd

                    // Fills the holder that was captured when the request was sent.
                    populateNativeAd(nativeAd, adHolder)

                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Load failures are ignored.
                    }
                })
                .build()
            // Loading is asynchronous; the forNativeAd callback above runs only when an ad
            // arrives.
            adLoader.loadAd(AdRequest.Builder().build())
        }
        if (getItemViewType(position) == PosterAdapter.POSTER_VIEW_TYPE) {

            // labels is read with the same index as posters, so it must have at least as many
            // entries.
            val book = labels[position]
            val posterHolder = holder as PosterAdapter.PosterViewHolder
            // posters holds Int values, which Glide loads as resource ids into the image view.
            Glide.with(context)
                .load(posters[position])
                .into(posterHolder.posterImage)

            posterHolder.posterLabel.text = labels[position].name

            posterHolder.posterItem.setOnClickListener {
                // The book's id and name are sent under the keys "idBook" and "nameBook"; the
                // receiving activity has to read the same keys.
                context.startActivity(Intent(context, ListadeCapitulos::class.java).putExtra("idBook", book.id).putExtra("nameBook", book.name))
            }
        }

    }

    /**
     * Each asset view is first registered with the NativeAdView and then filled from the ad.
     */
    private fun populateNativeAd(nativeAd: NativeAd, adView: AdViewHolder) {
        val nativeAdView = adView.adView

        // Set the media view.
        nativeAdView.mediaView = adView.adView.findViewById<MediaView>(ViewIds.ad_media)

        // Set other ad assets.
        nativeAdView.headlineView = adView.adView.findViewById(ViewIds.ad_headline)
        nativeAdView.bodyView = adView.adView.findViewById(ViewIds.ad_body)
        nativeAdView.callToActionView = adView.adView.findViewById(ViewIds.ad_call_to_action)
        nativeAdView.iconView = adView.adView.findViewById(ViewIds.ad_app_icon)
        nativeAdView.priceView = adView.adView.findViewById(ViewIds.ad_price)
        nativeAdView.starRatingView = adView.adView.findViewById(ViewIds.ad_stars)
        nativeAdView.storeView = adView.adView.findViewById(ViewIds.ad_store)
        nativeAdView.advertiserView = adView.adView.findViewById(ViewIds.ad_advertiser)

        (nativeAdView.headlineView as TextView).text = nativeAd.headline

        // Optional assets are hidden when the ad does not provide them.
        nativeAd.mediaContent?.let {
            nativeAdView.mediaView.mediaContent = it
        }

        if (nativeAd.body == null) {
            // INVISIBLE keeps the missing asset's space, so the layout does not shift.
            nativeAdView.bodyView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView?.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView?.visibility = View.VISIBLE
            (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            // Unlike the other assets, a missing icon uses GONE, so its space is removed.
            nativeAdView.iconView?.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            nativeAdView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            nativeAdView.priceView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.priceView?.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            nativeAdView.storeView?.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView?.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            nativeAdView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            nativeAdView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            nativeAdView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            nativeAdView.advertiserView?.visibility = View.VISIBLE
        }

        // Called after all assets are filled, so the NativeAdView is tied to this ad together with
        // the views it shows.
        nativeAdView.setNativeAd(nativeAd)
    }

    companion object {
        /**
         * These values are returned by getItemViewType and compared in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val POSTER_VIEW_TYPE = 0
        private const val AD_VIEW_TYPE = 1
    }
}
