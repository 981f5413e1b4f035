// Stand-in for the AdMob SDK, which is not served here:
// a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

/** The size of a banner ad, in dp. */
public class AdSize {

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Returns an anchored adaptive size: height 50 below 400 dp wide, else 60. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width < 400 ? 50 : 60);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
