package e6;

import ui.ActivityHolder;

/**
 * An activity that updates its UI once the user has bought premium.
 */
public interface PremiumAware extends ActivityHolder {
    void onPurchaseCompleted();
}
