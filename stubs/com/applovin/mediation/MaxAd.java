// Stand-in for the AppLovin MAX SDK, which is not served here:
// a loaded ad.
package com.applovin.mediation;

/** A loaded MAX ad. */
public interface MaxAd {

    /** Returns the ad unit id. */
    String getAdUnitId();

    /** Returns the name of the network that served the ad. */
    String getNetworkName();
}
