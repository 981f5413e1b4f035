// Stand-in for the AppLovin SDK, which is not served here:
// holds only the no-fill switch that the stand-in MAX ad classes read.
package com.applovin.sdk;

/** Global AppLovin settings. */
public final class AppLovinSdk {

    /** Only a test's own call sets this; the app never does. */
    private static volatile boolean noFill;

    private AppLovinSdk() {
    }

    /** Test hook: when true, every MAX load fails with "No fill" (code 204). */
    public static void setNoFillForTest(boolean noFill) {
        AppLovinSdk.noFill = noFill;
    }

    /** Whether loads should currently fail with no fill. */
    public static boolean isNoFillForTest() {
        return noFill;
    }
}
