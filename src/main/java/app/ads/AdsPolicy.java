package app.ads;

public abstract class AdsPolicy {

    /**
     * The enabled flag comes from AppConfig, not PremiumState.isAdsEnabled.
     */
    public static boolean canShowAds() {
        // the ad is only shown if ads is enabled and the user is non-premium
        return AppConfig.isAdsEnabled() && !PremiumState.isPremium();
    }
}
