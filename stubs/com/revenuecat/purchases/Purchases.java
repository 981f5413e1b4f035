// Stand-in for the RevenueCat SDK, which is not served here:
// an in-memory entitlement that only a test can let the user buy.
package com.revenuecat.purchases;

import android.net.Uri;

/** The process-wide source of the user's entitlement. */
public final class Purchases {

    private static final String MANAGEMENT_URL = "https://play.google.com/store/account/subscriptions";
    private static final Purchases INSTANCE = new Purchases();

    private static boolean purchaseAllowed;
    private static boolean entitled;

    private Purchases() {
    }

    /** Returns the shared instance. */
    public static Purchases getSharedInstance() {
        return INSTANCE;
    }

    /**
     * Test hook. Nothing in the app calls it: the stand-in answers unpaid
     * unless a test's own call allows a purchase. True lets the next purchase
     * go through; false forbids it and clears any entitlement.
     */
    public static synchronized void allowTestPurchase(boolean allow) {
        purchaseAllowed = allow;
        if (!allow) {
            entitled = false;
        }
    }

    /** Whether a purchase has gone through. */
    public boolean isEntitled() {
        synchronized (Purchases.class) {
            return entitled;
        }
    }

    /** Returns the subscription management page, or null while not entitled. */
    public Uri getManagementUrl() {
        return isEntitled() ? Uri.parse(MANAGEMENT_URL) : null;
    }

    /**
     * Attempts a purchase of the given offering; returns whether it went through.
     * It goes through only if the test hook allowed it, and uses up that permission.
     */
    public boolean attemptPurchase(String offeringIdentifier) {
        synchronized (Purchases.class) {
            if (!purchaseAllowed) {
                return false;
            }
            purchaseAllowed = false;
            entitled = true;
            return true;
        }
    }
}
