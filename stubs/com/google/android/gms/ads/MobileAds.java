// Stand-in for the AdMob SDK, which is not served here:
// holds only the no-fill switch that the other stand-in ad classes read.
package com.google.android.gms.ads;

/** Global AdMob settings. */
public final class MobileAds {

    /** Only a test's own call sets this; the app never does. */
    private static volatile boolean noFill;

    private MobileAds() {
    }

    /** Test hook: when true, every AdMob load fails with "No fill" (code 3). */
    public static void setNoFillForTest(boolean noFill) {
        MobileAds.noFill = noFill;
    }

    /** Whether loads should currently fail with no fill. */
    public static boolean isNoFillForTest() {
        return noFill;
    }
}
