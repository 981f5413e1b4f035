// Stand-in for the RevenueCat paywall UI, which is not served here:
// receives the paywall outcome.
package com.revenuecat.purchases.ui.revenuecatui.activity;

/** Receives the outcome of a paywall. */
public interface PaywallResultHandler {

    /** Called with the paywall outcome. */
    void onActivityResult(PaywallResult result);
}
