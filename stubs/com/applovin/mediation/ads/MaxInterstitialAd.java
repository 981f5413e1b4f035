// Stand-in for the AppLovin MAX SDK, which is not served here:
// a placeholder interstitial that "shows" and is then closed by the user.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A full-screen MAX interstitial ad. */
public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;

    /** The activity is not needed by the placeholder and is ignored. */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener for ad events. */
    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the result is posted to the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.isNoFillForTest()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, SimpleMaxError.NO_FILL);
                }
                return;
            }
            loadedAd = new PlaceholderMaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isReady() {
        return loadedAd != null;
    }

    /** Shows the loaded ad; the user's closing of it is posted to the main looper. */
    public void showAd() {
        MaxAd ad = loadedAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new PlaceholderMaxAd(adUnitId),
                        new SimpleMaxError(-1, "Ad is not ready"));
            }
            return;
        }
        loadedAd = null;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
