// Stand-in for the AdMob SDK, which is not served here:
// the error passed when an ad fails to load.
package com.google.android.gms.ads;

/** An error from loading an ad. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
