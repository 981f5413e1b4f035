/*
 * Shows one banner ad in the fragment's layout container, picking between a Google Mobile Ads
 * banner and an AppLovin MAX banner. onActivityCreated finds the container and calls loadBanner.
 * loadBanner either starts the Google path, or it collapses the container and hides the whole view
 * for premium users or when banners are off. The Google path falls back to AppLovin when AdMob is
 * disabled or the Google load fails. Each path destroys the other's view first, so at most one
 * banner is held. The fragment registers itself with MainActivity as its banner visibility
 * listener, and its hide and show callbacks toggle the container's visibility.
 */
package in.ralmerio.mohit.hindistories.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import c6.BannerVisibilityListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import e6.AdContainer;

import in.ralmerio.mohit.hindistories.MainApplication;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import app.ads.AppConfig;
import app.ads.PremiumState;

import app.logging.AppLogger;

public class AdFragment extends Fragment implements AdContainer, BannerVisibilityListener {

    private MaxAdView maxAdView;
    private AdView adView;
    private ImageView imageView;
    private LinearLayout adContainer;

    /**
     * Needs adContainer set and the view created, since requireView throws otherwise. For premium
     * users, or when banners are disabled, the container gets zero-size params and the fragment's
     * root view is set to GONE, so no ad is requested.
     */
    private void loadBanner(MainActivity activity) {
        if (!PremiumState.isPremium() && AppConfig.isBannerEnabled()) {
            loadGoogleBanner(activity, adContainer);
            return;
        }

        adContainer.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        requireView().setVisibility(View.GONE);
    }


    /**
     * A 0x0 size removes the space but leaves visibility VISIBLE, so reenableBanner (which only
     * acts on GONE) does not bring a collapsed container back.
     */
    private void collapseLayout(LinearLayout view) {
        AppLogger.d("ad container set layout params");
        view.setLayoutParams(new LinearLayout.LayoutParams(0,0));
    }

    private void onNoOpBannerEvent() {
        // intentionally empty
    }

    /**
     * The height is read from a dimension resource already converted to pixels, and the width
     * fills the parent.
     */
    private android.widget.FrameLayout.LayoutParams buildBannerLayoutParams() {
        final int height = getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
        return new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Returns silently when the fragment is detached (no context). Any Google AdView is destroyed
     * and dropped first, so switching networks never leaves two live banners.
     */
    private void loadApplovinBanner(final Activity activity) {
        if (getContext() == null) {
            return;
        }

        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        adContainer.removeAllViews();
        maxAdView = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", getContext());
        maxAdView.setLayoutParams(buildBannerLayoutParams());
        // The view is added and its listener set before loadAd, so every callback of this load
        // reaches the listener.
        adContainer.addView(maxAdView);

        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                AppLogger.d("Applovin banner ad loaded");
                onNoOpBannerEvent();
            }
            @Override
            public void onAdDisplayed(MaxAd ad) {
                AppLogger.d("Applovin banner ad displayed");
            }
            @Override
            public void onAdHidden(MaxAd ad) {
                AppLogger.d("Applovin banner ad hidden");
            }
            @Override
            public void onAdClicked(MaxAd ad) {
                AppLogger.d("Applovin banner ad clicked");
            }
            // A failed load or display collapses the container instead of leaving an empty slot;
            // nothing further is retried from here.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AppLogger.d("Applovin banner ad failed to load");
                collapseLayout(adContainer);
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                AppLogger.d("Applovin banner ad failed to display");
                collapseLayout(adContainer);
            }
            @Override
            public void onAdExpanded(MaxAd ad) {
                AppLogger.d("Applovin banner ad expanded");
            }
            @Override
            public void onAdCollapsed(MaxAd ad) {
                AppLogger.d("Applovin banner ad collapsed");
            }
        });

        maxAdView.loadAd();
    }

    private void loadGoogleBanner(Activity activity, LinearLayout adContainer) {

        // Premium users and null or finishing activities get no banner at all, not even the
        // AppLovin fallback.
        if (PremiumState.isPremium() || activity == null || activity.isFinishing()) {
            return;
        }

        // If Admob is disabled, fall back to Applovin
        if (!AppConfig.isAdmobEnabled()) {
            adContainer.removeAllViews();
            loadApplovinBanner(activity);
            return;
        }

        // Clears the container and destroys any MAX view before creating the Google one, keeping a
        // single banner alive.
        adContainer.removeAllViews();
        if (maxAdView != null) {
            maxAdView.destroy();
            maxAdView = null;
        }

        // requireContext throws if the fragment is detached; the activity checks above do not
        // cover that.
        adView = new AdView(requireContext());
        adView.setAdSize(computeAdSize(activity));
        adView.setAdUnitId(AppConfig.getAdmobBannerId());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            // On a Google load failure, loadApplovinBanner takes over; it destroys this AdView and
            // clears the container before adding the MAX view.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadApplovinBanner(activity);
            }
        });

        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private AdSize computeAdSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is in dp: the pixel width divided by density, minus 10 as a margin. For
        // example, 1080 px at density 3.0 gives 360 − 10 = 350 dp; the int cast truncates any
        // fraction.
        int adWidth = (int) (widthPixels / density) - 10;

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }

    /**
     * The container must be looked up before loadBanner uses it. The host is cast to MainActivity,
     * so any other host activity throws ClassCastException. Registration comes after the load
     * request, and setFragmentListener makes the activity's drawer toggle call hideBanner and
     * showBanner here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity activity = (MainActivity) getActivity();
        adContainer = requireView().findViewById(R.id.adView);

        loadBanner(activity);

        MainApplication.registerFragment(this, activity);
        activity.setFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    /**
     * Destroys the Google view if one is still referenced, then clears the application-level
     * registration by passing nulls.
     */
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }

        MainApplication.registerFragment(null, null);
        super.onDestroy();
    }

    /**
     * Drops view references so the fragment holds no views after they are torn down; later hide or
     * show calls then see a null container and do nothing.
     */
    @Override
    public void onDestroyView() {
        adView = null;
        imageView = null;
        adContainer = null;
        AppLogger.d("onDestroy View called, free up banner ads");
        super.onDestroyView();
    }

    /**
     * The back-navigation variants share the same two helpers, so they behave the same as the
     * plain show and hide calls.
     */
    @Override
    public void hideBanner() {
        hideBannerAd();
    }

    @Override
    public void showBanner() {
        reenableBanner();
    }

    @Override
    public void showBannerOnBack() {
        reenableBanner();
    }

    @Override
    public void hideBannerOnBack() {
        hideBannerAd();
    }

    /**
     * Only switches GONE to VISIBLE; a collapsed but visible container stays at zero size.
     */
    private void reenableBanner() {
        AppLogger.d("garu re-enable banner ad");
        if (adContainer != null && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only switches VISIBLE to GONE, so repeated calls are harmless, and a null container (after
     * onDestroyView) is ignored.
     */
    private void hideBannerAd() {
        AppLogger.d("garu will show app open ad");
        if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
