package ui;

import android.app.Activity;

/**
 * Hands the current activity to code that must not keep it alive, such as InterstitialAdManager.
 */
public interface ActivityHolder {
    Activity getActivity();
}
