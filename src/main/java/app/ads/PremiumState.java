/*
 * Static flags for premium, trial and ads-enabled state. adsEnabled starts true, and premium and
 * trial start false; setPremium logs each change.
 */
package app.ads;

import app.logging.AppLogger;

public abstract class PremiumState {
    /**
     * whether ads is enabled or not
     */
    private static boolean adsEnabled = true;
    private static boolean premium;
    private static boolean trial;

    public static boolean isTrial() {
        return trial;
    }

    public static boolean isPremium() {
        return premium;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setPremium(boolean premium) {
        AppLogger.debug("set premium user: %s", premium);
        PremiumState.premium = premium;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        PremiumState.adsEnabled = adsEnabled;
    }
}
