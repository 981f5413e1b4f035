/*
 * Wraps one FirebaseAnalytics instance, created lazily by init, behind static helpers that log
 * content selection, the current screen and user properties. init must run first because the
 * logging methods use the field without checking it for null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class Analytics {
    private static FirebaseAnalytics firebaseAnalytics;

    public static synchronized void init(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static void logSelectContent(String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logScreen(Activity activity, String screenName) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, screenName);

    }

    /**
     * Despite its name, this records paramValue as a user property keyed by eventName. A null
     * value is skipped rather than sent.
     */
    public static void logEvent(String eventName, String paramValue) {
        if (paramValue != null) {
            firebaseAnalytics.setUserProperty(eventName, paramValue);
        }
    }
}
