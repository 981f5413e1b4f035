package callbacks;

/**
 * Told when a shown interstitial has been closed.
 */
public interface InterstitialListener {
    void onAdClosed();
}
