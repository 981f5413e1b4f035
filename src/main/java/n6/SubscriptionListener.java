package n6;

/**
 * Told by SubscriptionManager when the user's premium entitlement is active.
 */
public interface SubscriptionListener {
    void onPurchaseCompleted();
}
