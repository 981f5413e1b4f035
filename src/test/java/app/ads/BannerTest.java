/*
 * Checks that the banner hides while the navigation drawer is open and shows again when it closes,
 * and that after a chapter is opened, pressing back with the drawer open returns to the main
 * screen with the banner visible.
 */
package app.ads;

import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.MainPagerFragment;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

  @Test
  public void bannerHidesWithDrawerAndShowsOnBack() {
    // Interstitials are off so that the chapter click navigates at once.
    InterstitialAdManager.getInstance().disableAds();
    MainActivity activity = start();
    LinearLayout banner = activity.findViewById(R.id.adView);
    assertTrue(banner.getChildAt(0) instanceof AdView);
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    // Passing false turns off the animation, so the drawer state and the banner visibility change
    // immediately.
    drawer.openDrawer(GravityCompat.START, false);
    assertEquals(View.GONE, banner.getVisibility());
    drawer.closeDrawer(GravityCompat.START, false);
    assertEquals(View.VISIBLE, banner.getVisibility());

    // Opening a chapter gives back something to return from.
    shadowOf((ListView) activity.findViewById(R.id.chaptersList)).performItemClick(0);
    idle();
    drawer.openDrawer(GravityCompat.START, false);
    // This back press happens with the drawer still open.
    activity.onBackPressed();
    idle();
    assertTrue(shown(activity) instanceof MainPagerFragment);
    assertEquals(View.VISIBLE, banner.getVisibility());
  }
}
