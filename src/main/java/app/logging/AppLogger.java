package app.logging;

import android.util.Log;

/**
 * The app's one logger. Messages are String.format patterns written to android.util.Log.
 */
public abstract class AppLogger {
    private static final String TAG = "HindiStories";

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        d(format, args);
    }
}
