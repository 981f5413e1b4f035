// Stand-in for the AppLovin MAX SDK, which is not served here:
// the placeholder ad object handed to listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;

/** A placeholder ad served locally. */
final class PlaceholderMaxAd implements MaxAd {

    private final String adUnitId;

    PlaceholderMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "Placeholder";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + "}";
    }
}
