/*
 * Checks that the banner and the interstitial fall back to AppLovin when AdMob has no fill, and
 * that the banner collapses to zero height when neither network fills.
 */
package app.ads;

import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class AppLovinFallbackTest {

  /**
   * Clears both no-fill flags so that later tests in this JVM get ads again.
   */
  @After
  public void networksFill() {
    MobileAds.setNoFillForTest(false);
    AppLovinSdk.setNoFillForTest(false);
  }

  @Test
  public void appLovinTakesOverWhenAdmobFails() throws InterruptedException {
    MobileAds.setNoFillForTest(true);
    MainActivity activity = start();
    LinearLayout banner = activity.findViewById(R.id.adView);
    // The banner container's first child is the AppLovin view, not an AdMob one.
    assertTrue(banner.getChildAt(0) instanceof MaxAdView);
    InterstitialTest.openChapterThroughInterstitial(activity);
    // The interstitial that closed is recognised as AppLovin's by its log line.
    assertTrue(ShadowLog.getLogsForTag("HindiStories").stream().anyMatch(log -> log.msg.equals("applovin onAdHidden")));

    AppLovinSdk.setNoFillForTest(true);
    // A new activity is started while both networks return no fill.
    activity = start();
    banner = activity.findViewById(R.id.adView);
    assertEquals(0, banner.getLayoutParams().height);
  }
}
