// Stand-in for the AdMob SDK, which is not served here:
// interstitial load results; every method is a no-op by default.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Receives the result of InterstitialAd.load. */
public abstract class InterstitialAdLoadCallback {

    /** Called with the loaded ad. */
    public void onAdLoaded(InterstitialAd ad) {
    }

    /** Called when the ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
