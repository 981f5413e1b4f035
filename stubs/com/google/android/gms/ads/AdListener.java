// Stand-in for the AdMob SDK, which is not served here:
// banner ad events; every method is a no-op by default.
package com.google.android.gms.ads;

/** Receives banner ad events. */
public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }

    /** Called when an ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Called when an ad opened an overlay. */
    public void onAdOpened() {
    }

    /** Called when the user returns from the ad. */
    public void onAdClosed() {
    }

    /** Called when the ad was clicked. */
    public void onAdClicked() {
    }
}
