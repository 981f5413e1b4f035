// Stand-in for the AppLovin MAX SDK, which is not served here:
// ad lifecycle events.
package com.applovin.mediation;

/** Receives MAX ad events. */
public interface MaxAdListener {

    /** Called when an ad has loaded. */
    void onAdLoaded(MaxAd ad);

    /** Called when an ad is displayed. */
    void onAdDisplayed(MaxAd ad);

    /** Called when a full-screen ad is closed. */
    void onAdHidden(MaxAd ad);

    /** Called when an ad was clicked. */
    void onAdClicked(MaxAd ad);

    /** Called when an ad failed to load. */
    void onAdLoadFailed(String adUnitId, MaxError error);

    /** Called when an ad could not be displayed. */
    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
