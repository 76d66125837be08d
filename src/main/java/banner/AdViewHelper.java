package banner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the given ad view (the screens keep no reference to the helper).
 */
public class AdViewHelper {
    public AdViewHelper(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
