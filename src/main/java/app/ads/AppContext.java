/*
 * Holds one process-wide Context. Only the first setContext call, made under the lock, stores it;
 * later calls are ignored, and getContext returns null until then.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 全局变量范围
 */
public abstract class AppContext {

    private static final Object lock = new Object();

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        synchronized (lock) {
            if (AppContext.context == null) {
                AppContext.context = context;
            }
        }
    }
}
