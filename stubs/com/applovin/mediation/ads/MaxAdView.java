// Stand-in for the AppLovin MAX SDK, which is not served here:
// a banner view that shows a local "Ad" placeholder when a load succeeds.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A MAX banner ad view. */
public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /** Sets the listener for banner events. */
    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the result is posted to the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (AppLovinSdk.isNoFillForTest()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, SimpleMaxError.NO_FILL);
                }
                return;
            }
            showPlaceholder();
            MaxAd ad = new PlaceholderMaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
        });
    }

    /** Removes the ad and ignores any pending load. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** Replaces the content with a green "Ad" label filling the view. */
    private void showPlaceholder() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF2E7D32);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
