package c6;

/**
 * Hides the banner while the drawer is open and shows it once the drawer closes.
 */
public interface BannerVisibilityListener {
    void hideBanner();

    void showBanner();
}
