package app.menu;

/**
 * Flags are mutable statics, so any code can flip them at runtime; readers see whatever value was
 * set last.
 */
public abstract class FeatureFlags {
    public static boolean featureA;
    public static boolean featureB;
    /** The banner flag under its callers' names; starts as featureA. */
    public static boolean adsEnabled, bannerAdsEnabled;
    /** The interstitial flag under its callers' names; starts as featureB. */
    public static boolean interstitialAdsEnabled, showAds;

    static {
        // Both flags start enabled before any code can read them.
        featureA = true;
        featureB = true;
        adsEnabled = bannerAdsEnabled = featureA;
        interstitialAdsEnabled = showAds = featureB;
    }
}
