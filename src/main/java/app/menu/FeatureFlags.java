/*
 * Exposes two mutable boolean switches that the static block sets to true when the class loads.
 */
package app.menu;

public abstract class FeatureFlags {
    public static boolean bannerAdsEnabled;
    public static boolean interstitialAdsEnabled;

    static {
        bannerAdsEnabled = true;
        interstitialAdsEnabled = true;
    }
}
