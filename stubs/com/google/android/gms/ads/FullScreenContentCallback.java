// Stand-in for the AdMob SDK, which is not served here:
// full-screen ad events; every method is a no-op by default.
package com.google.android.gms.ads;

/** Receives full-screen ad events. */
public abstract class FullScreenContentCallback {

    /** Called when the ad was clicked. */
    public void onAdClicked() {
    }

    /** Called when the user closed the ad. */
    public void onAdDismissedFullScreenContent() {
    }

    /** Called when the ad could not be shown. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** Called when an impression was recorded. */
    public void onAdImpression() {
    }

    /** Called when the ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
