/*
 * Tests the toolbar search on the chapter list. The search runs on a background thread, so the
 * helper polls the list while idling the main looper until the expected row count appears. It also
 * covers a query with no match, collapsing the search, and leaving the screen before results
 * arrive.
 */
package app.screens;

import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.InterstitialAdManager;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  /**
   * A new activity, search item and list are set up before each test.
   */
  private MainActivity activity;
  private MenuItem searchItem;
  private ListView list;

  @Before
  public void expandSearch() {
    InterstitialAdManager.getInstance().disableAds();
    activity = start();
    searchItem = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
    // Expanding the search item puts the chapter list into search mode.
    searchItem.expandActionView();
    list = activity.findViewById(R.id.chaptersList);
  }

  /**
   * Types the query and waits until the list shows the expected number of rows.
   */
  private void type(String query, int rows) throws InterruptedException {
    ((SearchView) searchItem.getActionView()).setQuery(query, false);
    // Waits up to 500 rounds of 10 ms (about 5 s). Each sleep lets the background search run, and
    // each idle delivers its result to the main thread. The loop stops as soon as the count
    // matches.
    for (int i = 0; i < 500 && list.getAdapter().getCount() != rows; i++) {
      Thread.sleep(10);
      idle();
    }
    assertEquals(rows, list.getAdapter().getCount());
  }

  @Test
  public void queryListsMatchingStoriesAndOpensOne() throws InterruptedException {
    // The spaces around the query are trimmed, so this matches one story. Clicking it opens the
    // story pager at that story's index, 0.
    type(" शेर ", 1);
    assertEquals("1 - जंगल के जानवर / शेर और नन्हा चूहा", list.getAdapter().getItem(0));
    shadowOf(list).performItemClick(0);
    idle();
    assertTrue(shown(activity) instanceof StoryPagerFragment);
    assertEquals(0, ((ViewPager) activity.findViewById(R.id.storyViewPager)).getCurrentItem());
    assertEquals("शेर और नन्हा चूहा", ReadingTest.shownStoryTitle(activity));
  }

  @Test
  public void shortQueriesChapterMatchesAndNoMatch() throws InterruptedException {
    type("शेर", 1);
    // The shorter query gives four rows, and the first is a bare chapter title with no " / story"
    // part.
    type("शे ", 4);
    assertEquals("1 - जंगल के जानवर", list.getAdapter().getItem(0));

    // This query matches a chapter title; clicking the row opens the chapter pager at that
    // chapter, index 1.
    type("समझदार", 1);
    assertEquals("2 - समझदार लोग", list.getAdapter().getItem(0));
    shadowOf(list).performItemClick(0);
    idle();
    assertTrue(shown(activity) instanceof ChapterPagerFragment);
    assertEquals(1, ((ViewPager) activity.findViewById(R.id.chapterViewPager)).getCurrentItem());
  }

  @Test
  public void noMatchEmptyViewCollapseAndLeavingBeforeResults() throws InterruptedException {
    // No match shows the empty view; collapsing the search restores the four chapters.
    type("xyz", 0);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEmptyView).getVisibility());
    searchItem.collapseActionView();
    idle();
    assertEquals(4, list.getAdapter().getCount());

    // Leaving the screen before the results arrive.
    searchItem.expandActionView();
    ((SearchView) searchItem.getActionView()).setQuery("शेर", false);
    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navAboutUs, 0);
    // The screen is changed right after the query is set, before its results can arrive.
    activity.getSupportFragmentManager().executePendingTransactions();
    // The sleep gives the background search time to finish, and the idle delivers its result after
    // the screen has changed; the About screen must still be the one shown.
    Thread.sleep(300);
    idle();
    assertTrue(shown(activity) instanceof AboutFragment);
  }
}
