package app.ads;

import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.screens.ChapterPagerFragment;
import app.screens.MainPagerFragment;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * Each ads test class runs in a JVM of its own: the interstitial pacing is process-wide.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

  /**
   * Waits out the settings' initial delay, after which the first interstitial is due, then opens a
   * chapter: the loading dialog shows, the ad 1.5 s later, and the chapter once it is dismissed.
   */
  static void openChapterThroughInterstitial(MainActivity activity) throws InterruptedException {
    Thread.sleep(AppConfig.getInitialDelay() + 300);
    ListView chapters = activity.findViewById(R.id.chaptersList);
    shadowOf(chapters).performItemClick(0);
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
    assertTrue(shown(activity) instanceof MainPagerFragment);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertFalse(dialog.isShowing());
    assertTrue(shown(activity) instanceof ChapterPagerFragment);
  }

  @Test
  public void interstitialBeforeNavigationThenScreenAtOnce() throws InterruptedException {
    MainActivity activity = start();
    openChapterThroughInterstitial(activity);
    assertTrue(ShadowLog.getLogsForTag("HindiStories").stream().anyMatch(log -> log.msg.equals("admob interstitial ad dismissed")));

    activity.onBackPressed();
    idle();
    assertTrue(shown(activity) instanceof MainPagerFragment);
  }
}
