/*
 * Robolectric tests for moving from the chapter list to the chapter pager to the story pager and
 * back, and for reopening the last story. The static helpers (start, idle, shown, click,
 * currentPage, openStory, shownStoryTitle) are also used by the other test classes. Every action
 * is followed by idling the main looper, so fragment transactions and posted work finish before
 * anything is asserted.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.InterstitialAdManager;
import in.ralmerio.mohit.hindistories.MainApplication;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.hindistories.tablayout.RecyclerTabLayout;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

  public static void idle() {
    // Runs every task already due on the main looper; it does not move the clock forward.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static MainActivity start() {
    // setup() takes the activity through create, start, resume and visible; idling afterwards lets
    // the fragments it posts attach.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return activity;
  }

  public static Fragment shown(MainActivity activity) {
    // Whichever fragment currently fills the container.
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  /**
   * Clicks a row of any list by id and waits for the resulting navigation.
   */
  static void click(MainActivity activity, int listId, int position) {
    ListView list = activity.findViewById(listId);
    shadowOf(list).performItemClick(position);
    idle();
  }

  @Before
  public void noInterstitials() {
    // Runs before each test, so no interstitial delays a click.
    InterstitialAdManager.getInstance().disableAds();
  }

  @Test
  public void chapterClickOpensChapterPager() {
    MainActivity activity = start();
    // Clicking row 1 opens the pager on page 1. Its title shows in the toolbar, and there is one
    // tab per chapter (4), with tab 1 selected.
    click(activity, R.id.chaptersList, 1);
    assertTrue(shown(activity) instanceof ChapterPagerFragment);
    ViewPager pager = activity.findViewById(R.id.chapterViewPager);
    assertEquals(1, pager.getCurrentItem());
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    assertEquals("समझदार लोग", toolbar.getTitle().toString());
    RecyclerTabLayout tabs = activity.findViewById(R.id.chapterSlidingTabs);
    assertEquals(4, tabs.getAdapter().getItemCount());
    TextView tab = (TextView) tabs.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("2 - समझदार लोग", tab.getText().toString());
    assertTrue(tab.isSelected());

    // Clicking tab 2 moves the pager, and the page listener moves the selection with it. That
    // chapter's page lists 3 stories.
    tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
    idle();
    assertEquals(2, pager.getCurrentItem());
    assertTrue(tabs.findViewHolderForAdapterPosition(2).itemView.isSelected());
    ListView stories = currentPage(activity).requireView().findViewById(R.id.storyList);
    assertEquals(3, stories.getAdapter().getCount());
    assertEquals("सच बोलने वाला बालक", stories.getAdapter().getItem(0));
  }

  /**
   * The pager keeps more than one page fragment; the resumed one is taken as the visible page.
   * Returns null if none is resumed.
   */
  static Fragment currentPage(MainActivity activity) {
    for (Fragment page : shown(activity).getChildFragmentManager().getFragments()) {
      if (page.isResumed()) {
        return page;
      }
    }
    return null;
  }

  static String shownStoryTitle(MainActivity activity) {
    return ((TextView) currentPage(activity).requireView().findViewById(R.id.storyTitle)).getText().toString();
  }

  /**
   * chapter and story are zero-based positions in the chapter list and in that chapter's story
   * list.
   */
  static void openStory(MainActivity activity, int chapter, int story) {
    click(activity, R.id.chaptersList, chapter);
    ListView stories = currentPage(activity).requireView().findViewById(R.id.storyList);
    shadowOf(stories).performItemClick(story);
    idle();
  }

  @Test
  public void storyClickOpensStoryPagerAndBackReturns() {
    MainActivity activity = start();
    // First chapter, second story. The pager opens on that story, and the toolbar shows its title
    // too.
    openStory(activity, 0, 1);
    assertTrue(shown(activity) instanceof StoryPagerFragment);
    assertEquals("प्यासा कौआ", shownStoryTitle(activity));
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    assertEquals("प्यासा कौआ", toolbar.getTitle().toString());
    TextView text = currentPage(activity).requireView().findViewById(R.id.storyText);
    assertTrue(text.getText().length() > 50);

    ViewPager pager = activity.findViewById(R.id.storyViewPager);
    // Moving the pager to page 2 changes the shown story.
    pager.setCurrentItem(2);
    idle();
    assertEquals("मेहनती चींटी", shownStoryTitle(activity));

    // One back press returns to the chapter pager, and a second returns to the main screen.
    activity.onBackPressed();
    idle();
    assertTrue(shown(activity) instanceof ChapterPagerFragment);
    activity.onBackPressed();
    idle();
    assertTrue(shown(activity) instanceof MainPagerFragment);
  }

  @Test
  public void lastStoryReopensInNewProcess() {
    MainActivity first = start();
    openStory(first, 3, 2);
    assertEquals("बरगद की छाँव", shownStoryTitle(first));

    // Setting the flag makes the next MainActivity act as the first one of a new process, which
    // reopens the story saved by the first activity.
    MainApplication.appOpened = true;
    MainActivity again = start();
    assertTrue(shown(again) instanceof StoryPagerFragment);
    assertEquals("बरगद की छाँव", shownStoryTitle(again));
    // Back from the reopened story lands on the chapter pager at chapter 3, so the screen beneath
    // the story is rebuilt too.
    again.onBackPressed();
    idle();
    assertTrue(shown(again) instanceof ChapterPagerFragment);
    assertEquals(3, ((ViewPager) again.findViewById(R.id.chapterViewPager)).getCurrentItem());
  }
}
