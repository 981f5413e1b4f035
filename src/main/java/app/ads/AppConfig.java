/*
 * Loads the bundled settings JSON with Gson on one background daemon thread and serves every
 * setting through static getters. load stores the pending Future, and each getter goes through
 * settings(), which blocks until that Future finishes, or returns an all-default Settings if load
 * was never called. After parsing, the loader posts a callback to the main looper that tells the
 * weakly held other-apps listener the data is ready.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.listeners.RefreshListener;
import app.model.OtherApp;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * The app's settings, read from the bundled file res/raw/app_config.json off the main thread. A
 * getter called while the file is still being read waits for it.
 */
public abstract class AppConfig {
    /**
     * A single thread runs load jobs one at a time; as a daemon thread it does not keep the
     * process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppConfig");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Volatile so a getter on any thread sees the Future from the latest load; calling load again
     * replaces it, and later getters wait on the new one.
     */
    private static volatile Future<Settings> loading;
    /**
     * Held weakly so AppConfig does not keep the listener alive; once the referent is collected,
     * the notification does nothing.
     */
    private static WeakReference<RefreshListener> otherAppsListener = new WeakReference<>(null);

    /**
     * Field names are the keys of the settings file.
     */
    private static class Settings {
        boolean adsEnabled;
        long sessionThreshold;
        long initialDelay;
        long timerInterval;
        boolean admobPreferred;
        boolean admobEnabled;
        boolean bannerEnabled;
        String admobInterstitialId;
        String admobBannerId;
        int otherAppsTabInterval;
        List<OtherApp> otherApps = new ArrayList<>();
        String playGamesTitle;
        String playGamesId;
        String shareUrl;
        String rateUrl;
        String privacyPolicyUrl;
        String supportEmail;
        String paywallPlacement;
        boolean notificationsEnabled;
    }

    /**
     * Reads the settings file; once the other apps are loaded the registered listener is told on
     * the main thread.
     */
    public static void load(Context context) {
        // The application context is captured because the job may outlive the passed context.
        Context appContext = context.getApplicationContext();
        loading = executor.submit(() -> {
            Settings settings;
            try (InputStreamReader reader = new InputStreamReader(
                    appContext.getResources().openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                settings = new Gson().fromJson(reader, Settings.class);
            }
            // Posted from the worker before the settings are returned, so the listener runs later
            // on the main thread, where any getter it calls waits for the job to finish.
            new Handler(Looper.getMainLooper()).post(AppConfig::notifyOtherAppsListener);
            return settings;
        });
    }

    private static void notifyOtherAppsListener() {
        RefreshListener listener = otherAppsListener.get();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private static Settings settings() {
        // Before load has run, every getter gets the defaults of a fresh Settings: false, 0, null
        // and an empty other apps list.
        if (loading == null) {
            return new Settings();
        }
        try {
            // Blocks the calling thread, the main thread included, until the file is parsed.
            return loading.get();
        } catch (InterruptedException | ExecutionException e) {
            // A read or parse failure inside the job surfaces here, on every later getter call, as
            // an unchecked exception.
            throw new IllegalStateException("Could not read the settings file", e);
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is told when a load finishes.
     */
    public static void setOtherAppsListener(WeakReference<RefreshListener> listener) {
        otherAppsListener = listener;
    }

    public static boolean isAdsEnabled() {
        return settings().adsEnabled;
    }

    public static long getSessionThreshold() {
        return settings().sessionThreshold;
    }

    public static long getInitialDelay() {
        return settings().initialDelay;
    }

    public static long getTimerInterval() {
        return settings().timerInterval;
    }

    public static boolean isAdmobPreferred() {
        return settings().admobPreferred;
    }

    public static boolean isAdmobEnabled() {
        return settings().admobEnabled;
    }

    public static boolean isBannerEnabled() {
        return settings().bannerEnabled;
    }

    public static String getAdmobInterstitialId() {
        return settings().admobInterstitialId;
    }

    public static String getAdmobBannerId() {
        return settings().admobBannerId;
    }

    public static int getOtherAppsTabInterval() {
        return settings().otherAppsTabInterval;
    }

    public static List<OtherApp> getOtherApps() {
        return settings().otherApps;
    }

    public static String getPlayGamesTitle() {
        return settings().playGamesTitle;
    }

    public static String getPlayGamesId() {
        return settings().playGamesId;
    }

    public static String getShareUrl() {
        return settings().shareUrl;
    }

    public static String getRateUrl() {
        return settings().rateUrl;
    }

    public static String getPrivacyPolicyUrl() {
        return settings().privacyPolicyUrl;
    }

    public static String getSupportEmail() {
        return settings().supportEmail;
    }

    public static String getPaywallPlacement() {
        return settings().paywallPlacement;
    }

    public static boolean isNotificationsEnabled() {
        return settings().notificationsEnabled;
    }
}
