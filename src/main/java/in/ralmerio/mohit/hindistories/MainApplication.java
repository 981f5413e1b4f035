package in.ralmerio.mohit.hindistories;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

import app.ads.Analytics;
import app.ads.AppConfig;
import app.ads.AppContext;
import e6.AdContainer;

/**
 * Sets up the app-wide state before the first activity starts.
 */
public class MainApplication extends Application {
    /**
     * True from process start until MainActivity's first onResume, which then may reopen the last
     * story.
     */
    public static boolean appOpened = true;
    private static WeakReference<AdContainer> adContainer = new WeakReference<>(null);
    private static WeakReference<Activity> adActivity = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        Analytics.init(this);
        AppConfig.load(this);
    }

    /**
     * Keeps the banner host of the given activity; null, null clears it.
     */
    public static void registerFragment(AdContainer container, Activity activity) {
        adContainer = new WeakReference<>(container);
        adActivity = new WeakReference<>(activity);
    }

    /**
     * The banner host registered for this activity, or null.
     */
    public static AdContainer getAdContainer(Activity activity) {
        return adActivity.get() == activity ? adContainer.get() : null;
    }
}
