/*
 * Logs an activity as a screen named by its simple class name, through a single shared instance.
 */
package l6;

import android.app.Activity;

import app.ads.Analytics;

/**
 * Logs each attached activity as a screen.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Each call logs once; calling it twice logs the screen twice.
     */
    public void attach(Activity activity) {
        Analytics.logScreen(activity, activity.getClass().getSimpleName());
    }
}
