/*
 * Manages one app-wide interstitial ad, loaded from AdMob or AppLovin MAX and shown only when
 * pacing allows. A java.util.Timer periodically sets the shared timerEnabled and blocked flags,
 * and tryShow counts calls in sessionCount. An ad is shown once the timer has fired, the count has
 * reached the configured threshold and an ad is ready. Showing resets the count; a click or
 * dismissal also restarts the timer, and a dismissal notifies the stored listener and requests the
 * next ad. Loads need an activity from the weakly held ActivityHolder, and AdMob failures fall
 * back to AppLovin.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.logging.AppLogger;
import ui.ActivityHolder;
import callbacks.InterstitialListener;

public class InterstitialAdManager {
    /**
     * Static and volatile because the timer task sets it true on the Timer thread, while
     * resetSession and restartTimer clear it. It starts true so the constructor's first isDue
     * check can pass.
     */
    private static volatile boolean timerEnabled = true;
    private InterstitialAd admobAd;
    private MaxInterstitialAd applovinAd;
    private Timer timer;
    private InterstitialListener listener;
    private boolean admobLoading;
    /**
     * Starts true and is cleared only by the timer task, so tryShow refuses every ad until the
     * initial delay has elapsed at least once.
     */
    private volatile boolean blocked = true;
    /**
     * Number of tryShow calls since the last reset, compared against the session threshold in
     * isDue.
     */
    private long sessionCount;
    private WeakReference<ActivityHolder> activityRef;

    private InterstitialAdManager() {
        TimerTask task = createTimerTask();
        // Starting at the threshold lets the constructor's isDue check pass and request an ad at
        // once. It also keeps the count from holding back the first tryShow after the initial
        // delay.
        sessionCount = AppConfig.getSessionThreshold();
        timer = new Timer();
        timer.scheduleAtFixedRate(task, AppConfig.getInitialDelay(), AppConfig.getTimerInterval());
        if (isDue()) {
            AppLogger.debug("request new interstitial");
            this.loadAd();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one is created. Its first run waits a
     * full interval, so after a click or dismissal no ad is due until that interval passes.
     */
    private void restartTimer() {
        AppLogger.debug("restart timer");
        timerEnabled = false;
        this.timer.cancel();
        this.timer = new Timer();
        TimerTask task = createTimerTask();
        this.timer.scheduleAtFixedRate(task, AppConfig.getTimerInterval(), AppConfig.getTimerInterval());
    }

    /**
     * For example, with a threshold of 3, a show resets the count to 0. The third tryShow after
     * that raises the count to 3 and is due, provided the timer has run since the reset.
     */
    private boolean isDue() {
        return timerEnabled && sessionCount >= AppConfig.getSessionThreshold();
    }

    private void resetTimers() {
        restartTimer();
        resetSession();
    }

    /**
     * on ad dismissed
     */
    private void handleDismissed() {
        // The count and timer are reset before the listener runs, so a tryShow made from
        // onAdClosed returns false.
        restartTimer();
        resetSession();

        if (listener != null) {
            listener.onAdClosed();
        }
        requestAd();
    }

    /**
     * show ads
     */
    private void showAd() {
        // A loaded AdMob ad takes precedence over a ready AppLovin ad.
        if (admobAd != null) {
            admobAd.show(getActivity());
        } else if (applovinAd != null && applovinAd.isReady()) {
            applovinAd.showAd();
        }
        // Resetting right after the show call makes the count for the next ad start from zero.
        resetSession();
    }

    /**
     * Returns null when no holder has been set or the holder has been garbage collected.
     */
    private Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get().getActivity();
        }
        return null;
    }

    private ProgressDialog createLoadingDialog(AppCompatActivity activity) {
        AppLogger.debug("get ad loading dialog");
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Showing Ad");
        progress.setMessage("Loading Ad. Please wait...");
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Neither the back button nor an outside touch closes the dialog, so it stays up for the
        // whole countdown.
        progress.setCancelable(false);
        return progress;
    }

    public static synchronized InterstitialAdManager getInstance() {
        return InterstitialAdManager.InstanceHolder.getInstance();
    }

    /**
     * Runs on the Timer's background thread, which is why both flags it writes are volatile.
     */
    private TimerTask createTimerTask() {
        return new TimerTask() {
            public void run() {
                timerEnabled = true;
                blocked = false;
            }
        };
    }

    /**
     * load Admob ad
     */
    private void loadAdmobAd() {
        AppLogger.debug("setup admob interstitial ad unit");
        Activity activity = getActivity();
        // Loading needs an activity, and an AdMob ad that is already loaded is kept rather than
        // replaced.
        if (null == activity || null != admobAd) {
            AppLogger.debug("admob interstitial ad unit is already setup, return");
            return;
        }

        if (admobLoading) {
            AppLogger.debug("admob interstitial ad is loading, return");
            return;
        }

        // Set before the asynchronous load and cleared in both load callbacks, so further requests
        // while a load is pending do nothing.
        admobLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, AppConfig.getAdmobInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        admobLoading = false;
                        AppLogger.debug("admob interstitial ad loaded");
                        admobAd = interstitialAd;
                        admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                AppLogger.debug("admob interstitial ad clicked");
                                // A click restarts the interval and clears the count, as a
                                // dismissal does, but it neither notifies the listener nor
                                // requests a new ad.
                                resetTimers();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                AppLogger.debug("admob interstitial ad dismissed");
                                handleDismissed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                AppLogger.debug("admob interstitial ad failed to show");
                                // Dropping the unshowable ad lets requestAd load AdMob again
                                // later, and AppLovin is loaded as a fallback for the next
                                // tryShow.
                                admobAd = null;
                                loadApplovinAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                super.onAdShowedFullScreenContent();
                                admobAd = null;
                                AppLogger.debug("admob interstitial ad showed");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        admobLoading = false;
                        AppLogger.debug("admob interstitial ad failed to load");
                        // After an AdMob load failure AppLovin is tried, whatever the configured
                        // preference.
                        admobAd = null;
                        loadApplovinAd();
                    }
                });
    }

    /**
     * load Applovin MAX ads
     */
    private void loadApplovinAd() {
        AppLogger.debug("Load applovin max interstitial");
        // Premium users never get an AppLovin ad, and any reference already held is dropped.
        if (PremiumState.isPremium()) {
            AppLogger.debug("Premium user, do not load applovin interstitial, destroy any loaded ads");
            applovinAd = null;
            return;
        }
        // Only one MAX ad object is kept; while it exists, further calls neither recreate nor
        // reload it.
        if (null == applovinAd && null != getActivity()) {
            applovinAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", getActivity());
            applovinAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    AppLogger.debug("applovin onAdLoaded");
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    AppLogger.debug("applovin onAdLoadFailed");
                    // Clearing the reference lets the next loadApplovinAd create and load a fresh
                    // ad.
                    applovinAd = null;
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    AppLogger.debug("applovin onAdDisplayed");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    AppLogger.debug("applovin onAdHidden");
                    // Cleared before handleDismissed, so the requestAd call inside it can create a
                    // new AppLovin ad.
                    applovinAd = null;
                    handleDismissed();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    AppLogger.debug("applovin onAdClicked");
                    resetTimers();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    AppLogger.debug("applovin onAdDisplayFailed");
                    applovinAd = null;
                }
            });
            applovinAd.loadAd();
        } else {
            AppLogger.debug("Do not load applovin ad, either it is already loaded or the activity is null");
        }
    }

    /**
     * load interstitial ad based on config
     */
    private void requestAd() {
        AppLogger.debug("request Admob Interstitial");

        // While an AdMob ad is held, nothing is requested from either network.
        if (admobAd != null) {
            //return if admob is already loaded
            return;
        }
        if (AppConfig.isAdmobPreferred()) {
            loadAdmobAd();
        } else {
            loadApplovinAd();
        }
    }

    private void resetSession() {
        timerEnabled = false;
        sessionCount = 0;
    }

    public void setActivityHolder(ActivityHolder holder) {
        // Held weakly so the manager, which lives for the whole process, does not keep the holder
        // alive.
        activityRef = new WeakReference<>(holder);
    }

    public void initAdmobStatus() {
        AppLogger.debug("setup Admob init status");
    }

    /**
     * Counts a show attempt and, when an ad is due, loaded and not blocked,
     * shows it after a short loading dialog.
     *
     * @param adListener notified when the shown ad is closed
     * @return true if an ad is about to be shown
     */
    public boolean tryShow(InterstitialListener adListener, AppCompatActivity activity) {
        // Every call is counted, including the ones that return false below.
        sessionCount++;

        if (!isDue()) {
            return false;
        }
        // At least one network must have an ad ready to show.
        if (admobAd == null && (applovinAd == null || !applovinAd.isReady())) {
            return false;
        }

        if (blocked) {
            return false;
        }
        listener = adListener;

        final ProgressDialog loadingDialog = createLoadingDialog(activity);

        // After 1.5 seconds the ad is shown whether or not the dialog is still visible; the dialog
        // is dismissed only if it is still showing.
        new CountDownTimer(1500, 1500) {

            public void onFinish() {
                // When timer is finished
                if (loadingDialog.isShowing()) {
                    showAd();
                    loadingDialog.dismiss();
                } else {
                    showAd();
                }
            }

            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
            }
        }.start();
        loadingDialog.show();
        // true means the show has been scheduled, not that the ad was displayed.
        return true;
    }

    public void destroyAds() {
        AppLogger.debug("destroy interstitial ads");
        // Only the AdMob ad and the listener are released; the AppLovin ad and the timer are left
        // as they are.
        admobAd = null;
        listener = null;
    }

    public void disableAds() {
        AppLogger.debug("disable interstitial ads");
        // The timer is not rescheduled here, so once resetSession clears timerEnabled, no ad is
        // due until resetTimer restarts the timer.
        timer.cancel();
        resetSession();
    }

    public void loadAd() {
        requestAd();
    }

    /**
     * Public form of resetTimers: starts a fresh interval and clears the session count.
     */
    public void resetTimer() {
        this.restartTimer();
        this.resetSession();
    }

    /**
     * The nested holder creates the singleton on the first getInstance call, which runs the
     * constructor's timer setup and first load.
     */
    private static abstract class InstanceHolder {
        private static final InterstitialAdManager instance = new InterstitialAdManager();

        static InterstitialAdManager getInstance() {
            return instance;
        }
    }
}
