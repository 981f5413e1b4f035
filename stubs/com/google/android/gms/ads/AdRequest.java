// Stand-in for the AdMob SDK, which is not served here:
// an ad request carries no options.
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        /** Returns a new request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
