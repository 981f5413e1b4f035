package n6;

import android.content.Context;
import android.net.Uri;

import com.revenuecat.purchases.Purchases;

import app.ads.PremiumState;
import app.data.PreferenceStore;

/**
 * Asks the billing side for the premium entitlement and keeps the answer in PremiumState and
 * PreferenceStore. Until the first answer the stored one holds.
 */
public class SubscriptionManager {
    private final PreferenceStore prefs;
    private SubscriptionListener listener;

    public SubscriptionManager(PreferenceStore prefs, Context context) {
        this.prefs = prefs;
        PremiumState.setPremium(prefs.isPremium());
    }

    public void attach(SubscriptionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told whenever the entitlement is active.
     */
    public void refresh() {
        boolean premium = Purchases.getSharedInstance().isEntitled();
        PremiumState.setPremium(premium);
        prefs.setPremium(premium);
        if (premium && listener != null) {
            listener.onPurchaseCompleted();
        }
    }

    /**
     * The billing side's subscription management address, or null.
     */
    public Uri getManagementUri() {
        return Purchases.getSharedInstance().getManagementUrl();
    }
}
