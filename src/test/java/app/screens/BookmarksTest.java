/*
 * Tests bookmarking from the story toolbar, the bookmark list reached from the drawer, and the
 * progress report. The helpers run a menu action and then idle the main looper, so any fragment
 * change is finished before the assertions run.
 */
package app.screens;

import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.openStory;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.InterstitialAdManager;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * The store outlives each test in this JVM, so every test takes other stories and removes the
 * bookmarks it adds.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

  /**
   * With interstitials off, list clicks navigate at once instead of waiting for an ad.
   */
  @Before
  public void noInterstitials() {
    InterstitialAdManager.getInstance().disableAds();
  }

  /**
   * Runs a drawer menu item by its id, as if the user had tapped it.
   */
  public static void drawer(MainActivity activity, int itemId) {
    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    idle();
  }

  /**
   * The same action adds or removes the bookmark, so calling it twice on one story leaves the
   * store as it was.
   */
  private static void toggleBookmark(MainActivity activity) {
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_bookmark, 0);
    idle();
  }

  private static ListView bookmarks(MainActivity activity) {
    // Opens the bookmarks screen through the drawer and returns its list.
    drawer(activity, R.id.navBookmarks);
    return activity.findViewById(R.id.bookmarkList);
  }

  @Test
  public void bookmarkIsListedAndOpensItsStory() {
    MainActivity activity = start();
    // Second chapter, first story; both are zero-based list positions.
    openStory(activity, 1, 0);
    toggleBookmark(activity);

    // The list is read from a freshly started activity, so the bookmark must have been stored, not
    // just held by the first activity. A row reads "chapter / story".
    ListView list = bookmarks(start());
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("2 - समझदार लोग / बीरबल की खिचड़ी", list.getAdapter().getItem(0));
    shadowOf(list).performItemClick(0);
    idle();
    // The list belongs to the restarted activity, so that is where the story opens.
    MainActivity restarted = (MainActivity) list.getContext();
    assertTrue(shown(restarted) instanceof StoryPagerFragment);
    assertEquals("बीरबल की खिचड़ी", ReadingTest.shownStoryTitle(restarted));
    // Toggling again removes the bookmark this test added.
    toggleBookmark(restarted);
  }

  @Test
  public void removingBookmarkTakesRowAway() {
    MainActivity activity = start();
    // Third chapter, second story, which differs from the story the other bookmark test uses.
    openStory(activity, 2, 1);
    toggleBookmark(activity);
    ListView list = bookmarks(activity);
    assertEquals(1, list.getAdapter().getCount());

    shadowOf(list).performItemClick(0);
    idle();
    // The bookmark is removed while the story is shown; going back then finds the list empty and
    // its empty view visible.
    toggleBookmark(activity);
    activity.onBackPressed();
    idle();
    assertTrue(shown(activity) instanceof BookmarksFragment);
    assertEquals(0, ((ListView) activity.findViewById(R.id.bookmarkList)).getAdapter().getCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyViewBookmark).getVisibility());
  }

  @Test
  public void progressReportCountsShownStories() {
    MainActivity activity = start();
    openStory(activity, 3, 1);

    // A new activity reads the stored progress. The report has one row per chapter (4 rows), and
    // the row for chapter index 3 counts the one story opened there as "1 of 3 read".
    MainActivity restarted = start();
    drawer(restarted, R.id.navProgressReport);
    RecyclerView rows = restarted.findViewById(R.id.progressRecyclerView);
    assertEquals(4, rows.getAdapter().getItemCount());
    View row = rows.findViewHolderForAdapterPosition(3).itemView;
    assertEquals("4 - गाँव का जीवन", ((TextView) row.findViewById(R.id.progressChapter)).getText().toString());
    assertEquals("1 of 3 read", ((TextView) row.findViewById(R.id.progressCount)).getText().toString());
  }
}
