// Stand-in for the RevenueCat paywall UI, which is not served here:
// no paywall screen; the purchase is asked of the stand-in Purchases store.
package com.revenuecat.purchases.ui.revenuecatui.activity;

import android.os.Handler;
import android.os.Looper;
import androidx.activity.result.ActivityResultCaller;
import com.revenuecat.purchases.Purchases;

/** Launches the paywall and reports its outcome. */
public class PaywallActivityLauncher {

    private final PaywallResultHandler handler;

    /** No paywall screen is started, so the caller is not needed. */
    public PaywallActivityLauncher(ActivityResultCaller caller, PaywallResultHandler handler) {
        this.handler = handler;
    }

    /**
     * Shows the paywall for the offering; posts Purchased if the store let the
     * purchase through, otherwise Cancelled (the user closed it without paying).
     */
    public void launchIfNeeded(String offeringIdentifier) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean bought = Purchases.getSharedInstance().attemptPurchase(offeringIdentifier);
            handler.onActivityResult(bought
                    ? new PaywallResult.Purchased()
                    : new PaywallResult.Cancelled());
        });
    }
}
