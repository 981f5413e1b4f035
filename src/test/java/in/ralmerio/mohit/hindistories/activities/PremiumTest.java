/*
 * Runs the paywall from the drawer with test purchases refused and then allowed, and checks the
 * resulting toast, PremiumState and premium-dependent UI. buyThroughPaywall pauses and resumes the
 * activity after the drawer click, which is the step after which these tests read the purchase
 * result. Test purchases are switched back off after each test so later tests start unpaid.
 */
package in.ralmerio.mohit.hindistories.activities;

import static app.screens.BookmarksTest.drawer;
import static app.screens.ReadingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.PremiumState;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
  /**
   * Each test gets its own controller, since JUnit makes a new instance per test.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

  @After
  public void unpaid() {
    // allowTestPurchase is static state, so it is reset after every test.
    Purchases.allowTestPurchase(false);
  }

  /**
   * Opens the paywall from the drawer; closing the paywall's screen resumes the activity.
   */
  private MainActivity buyThroughPaywall() {
    MainActivity activity = controller.setup().get();
    idle();
    drawer(activity, R.id.navPremium);
    // Pausing and resuming marks the end of the paywall screen; the purchase result is checked
    // only after this and the following idle.
    controller.pause().resume();
    idle();
    return activity;
  }

  @Test
  public void unpaidUserStaysFree() {
    MainActivity activity = buyThroughPaywall();
    assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
    assertFalse(PremiumState.isPremium());
    Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    assertTrue(drawerMenu.findItem(R.id.navPremium).isVisible());
    assertFalse(drawerMenu.findItem(R.id.manageSubscription).isVisible());

    // Reset so the next toast check can only pass on a toast raised by the toolbar action.
    ShadowToast.reset();
    Menu actions = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    // The toolbar's premium action runs the same purchase attempt and must fail the same way.
    actions.findItem(R.id.premium_custom).getActionView().performClick();
    idle();
    assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
    drawer(activity, R.id.manageSubscription);
    // Without a purchase, the manage item starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void purchaseTurnsPremiumUiOn() {
    Purchases.allowTestPurchase(true);
    MainActivity activity = buyThroughPaywall();
    assertEquals("Purchase successful, thank you!", ShadowToast.getTextOfLatestToast());
    assertTrue(PremiumState.isPremium());
    // A purchase hides the banner ad view entirely.
    assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    assertFalse(drawerMenu.findItem(R.id.navPremium).isVisible());
    assertTrue(drawerMenu.findItem(R.id.manageSubscription).isVisible());
    // Premium also hides the games item and the toolbar's premium action.
    assertFalse(drawerMenu.findItem(R.id.play_games).isVisible());
    assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.premium_custom).isVisible());

    drawer(activity, R.id.manageSubscription);
    Intent manage = shadowOf(activity).getNextStartedActivity();
    // Managing leads to the store's subscriptions page.
    assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());
  }
}
