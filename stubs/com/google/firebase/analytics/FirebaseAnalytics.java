// Stand-in for the Firebase Analytics SDK, which is not served here:
// events are written to the Android log instead of being sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Writes each analytics call as one log line under tag "FirebaseAnalytics". */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Standard parameter names. */
    public static final class Param {
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    /** Standard event names. */
    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    /** Returns the one shared instance. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event with its parameters. */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + render(params));
    }

    /** Logs the current screen name. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName);
    }

    /** Logs a user property. */
    public void setUserProperty(String name, String value) {
        Log.i(TAG, "userProperty " + name + "=" + value);
    }

    /** Renders a bundle as Bundle[{key=value, ...}]; Bundle.get is the only untyped getter. */
    @SuppressWarnings("deprecation")
    private static String render(Bundle params) {
        if (params == null) {
            return "Bundle[{}]";
        }
        StringBuilder sb = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : params.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(params.get(key));
            first = false;
        }
        return sb.append("}]").toString();
    }
}
