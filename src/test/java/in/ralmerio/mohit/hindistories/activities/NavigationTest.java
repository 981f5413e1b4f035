/*
 * Checks where drawer items, the other-apps grid, launch counts and push extras send the user.
 * select opens the drawer, picks an item, steps the closing slide until the drawer must be shut,
 * and returns the intent the activity started, or null when none was. Intents are compared by
 * action, data, extras and the browsable category. Interstitials are turned off before each test
 * so they cannot start activities that would be read in place of the intents under test.
 */
package in.ralmerio.mohit.hindistories.activities;

import static app.screens.BookmarksTest.drawer;
import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppConfig;
import app.ads.InterstitialAdManager;
import app.screens.AboutFragment;
import app.screens.MainPagerFragment;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  /**
   * Set by each test before select is called; select reads it.
   */
  private MainActivity activity;

  @Before
  public void noInterstitials() {
    InterstitialAdManager.getInstance().disableAds();
  }

  /**
   * Selects the drawer item with the drawer open; the drawer must close.
   */
  private Intent select(int itemId) {
    DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
    // Opening without animation leaves the drawer fully open at once.
    drawerLayout.openDrawer(GravityCompat.START, false);
    drawer(activity, itemId);
    // Robolectric does not draw, so the closing slide is stepped by hand.
    for (int frame = 0; frame < 30; frame++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      drawerLayout.computeScroll();
    }
    assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    // getNextStartedActivity removes the intent it returns, so each select sees only the activity
    // started by its own item.
    return shadowOf(activity).getNextStartedActivity();
  }

  private void assertView(Intent intent, String url) {
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(url, intent.getDataString());
  }

  @Test
  public void drawerLinks() {
    activity = start();
    Intent share = select(R.id.navShare);
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    // The chooser carries the real send intent in EXTRA_INTENT, which holds the share text.
    Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("Read short Hindi stories in this app: " + AppConfig.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    assertView(select(R.id.navRate), AppConfig.getRateUrl());
    assertView(select(R.id.navOtherApps), "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
    assertView(select(R.id.privacy_policy), "https://example.com/privacy-policy");

    NavigationView nav = activity.findViewById(R.id.nav_view);
    assertTrue(nav.getMenu().findItem(R.id.play_games).isVisible());
    assertEquals("Play Games", nav.getMenu().findItem(R.id.play_games).getTitle().toString());
    Intent games = select(R.id.play_games);
    assertView(games, "https://example.com/games");
    // The games link must carry the browsable category, unlike the plain rate and policy links.
    assertTrue(games.hasCategory(Intent.CATEGORY_BROWSABLE));

    Intent mail = select(R.id.contact_us);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:", mail.getDataString());
    assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertEquals("हिंदी कहानियाँ", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    // About starts no activity, so null is expected; the screen changes inside MainActivity
    // instead.
    assertNull(select(R.id.navAboutUs));
    assertTrue(shown(activity) instanceof AboutFragment);
    assertEquals("Version 3.6.0", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
    assertTrue(((TextView) activity.findViewById(R.id.aboutText)).getText().toString().startsWith("Short Hindi stories"));
    select(R.id.navChapters);
    assertTrue(shown(activity) instanceof MainPagerFragment);
  }

  @Test
  public void otherAppsRoutes() throws InterruptedException {
    activity = start();
    ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(1);
    idle();
    RecyclerView grid = activity.findViewById(R.id.other_apps_recycler_view);
    // Three columns for four entries.
    assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertEquals(4, grid.getAdapter().getItemCount());
    assertEquals("Games Zone", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());

    grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent game = shadowOf(activity).getNextStartedActivity();
    assertView(game, "https://example.com/games");
    assertTrue(game.hasCategory(Intent.CATEGORY_BROWSABLE));
    grid.findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent quotes = shadowOf(activity).getNextStartedActivity();
    assertView(quotes, "https://example.com/quotes");
    // The quotes entry opens its URL without the browsable category, unlike the games entry.
    assertFalse(quotes.hasCategory(Intent.CATEGORY_BROWSABLE));
    grid.findViewHolderForAdapterPosition(2).itemView.performClick();
    assertView(shadowOf(activity).getNextStartedActivity(), "market://details?id=com.example.hindipoems");
    grid.findViewHolderForAdapterPosition(3).itemView.performClick();
    // The fourth entry starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());

    RecyclerView.Adapter before = grid.getAdapter();
    // Reloading the config and reading the app list again must replace the grid's adapter once the
    // looper has run.
    AppConfig.load(RuntimeEnvironment.getApplication());
    AppConfig.getOtherApps();
    idle();
    assertNotSame(before, grid.getAdapter());
  }

  @Test
  public void otherAppsTabOpensEveryFifthLaunch() {
    // Records the pager's start page for ten launches as a string of digits, one per launch.
    StringBuilder pages = new StringBuilder();
    for (int launch = 0; launch < 10; launch++) {
      activity = start();
      pages.append(((ViewPager) activity.findViewById(R.id.mainViewPager)).getCurrentItem());
    }
    // The expected pattern repeats every five launches; first aligns it with the first launch that
    // opened page 1. For first = 2 the window is "0010000100". If no launch opened the tab, first
    // is -1, and if the first 1 comes after the fifth launch, 4 - first is negative; substring
    // throws in both cases, so the tab must appear within the first five launches.
    int first = pages.indexOf("1");
    assertEquals("00001000010000".substring(4 - first, 14 - first), pages.toString());
  }

  @Test
  public void pushLinks() {
    Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    // putExtra changes push itself, so the copies made below also carry this URL; the surrounding
    // spaces must be trimmed away.
    activity = Robolectric.buildActivity(MainActivity.class, push.putExtra("push_url", " https://example.com/offer ")).setup().get();
    assertView(shadowOf(activity).getNextStartedActivity(), "https://example.com/offer");
    // The copy keeps push_url, and cct "TRUE" adds the browsable category to the started intent.
    activity = Robolectric.buildActivity(MainActivity.class, new Intent(push).putExtra("cct", "TRUE")).setup().get();
    assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
    // A URL of only spaces starts nothing.
    activity = Robolectric.buildActivity(MainActivity.class, new Intent(push).putExtra("push_url", "  ")).setup().get();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
