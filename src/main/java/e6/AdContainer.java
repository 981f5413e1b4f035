package e6;

/**
 * Hosts the banner that back navigation shows again (registered with MainApplication).
 */
public interface AdContainer {
    void showBannerOnBack();

    void hideBannerOnBack();
}
