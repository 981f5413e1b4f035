// Stand-in for the AppLovin MAX SDK, which is not served here:
// banner events on top of the common ad events.
package com.applovin.mediation;

/** Receives MAX banner events. */
public interface MaxAdViewAdListener extends MaxAdListener {

    /** Called when a banner expands. */
    void onAdExpanded(MaxAd ad);

    /** Called when a banner collapses. */
    void onAdCollapsed(MaxAd ad);
}
