/*
 * Checks the daily story notification from scheduling to tap, using shared helpers from other test
 * classes to start the app, idle the main looper and read the shown fragment. fireDailyAlarm
 * starts the app, requires the next scheduled alarm to repeat once a day, fires its pending intent
 * and returns the single posted notification. The tests then compare the notification and its tap
 * intent with the story id kept in PreferenceStore. They also check that opening the tap intent
 * shows that story and drops the id extra, and that the drawer entry appears only once a story is
 * stored.
 */
package f6;

import static app.screens.BookmarksTest.drawer;
import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static app.screens.ReadingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.ads.InterstitialAdManager;
import app.data.PreferenceStore;
import app.data.ServiceLocator;
import app.screens.StoryFragment;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  /**
   * Shared by system-service lookups and PreferenceStore, so both see the same application state.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void noInterstitials() {
    // Runs before each test so interstitials cannot take the screen while notifications and
    // fragments are checked.
    InterstitialAdManager.getInstance().disableAds();
  }

  /**
   * Starts the app, which schedules the daily alarm, and fires that alarm.
   */
  private Notification fireDailyAlarm() throws Exception {
    start();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    // The alarm scheduled during start; its interval must equal AlarmManager.INTERVAL_DAY.
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    // Sending the pending intent directly stands for the alarm going off; idle then runs the work
    // it posts.
    alarm.operation.send();
    idle();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Exactly one notification must exist, which makes taking the first one unambiguous.
    assertEquals(1, shadowOf(manager).size());
    return shadowOf(manager).getAllNotifications().get(0);
  }

  @Test
  public void dailyAlarmPostsStoryOfTheDay() throws Exception {
    Notification notification = fireDailyAlarm();
    // The story id is read after the alarm, since the alarm's handling is what stores it.
    String storyId = new PreferenceStore(app).getStoryOfTheDay();
    assertEquals("story_of_the_day", notification.getChannelId());
    assertEquals(ServiceLocator.getStoryIndex().find(storyId).getStoryName(),
        notification.extras.getString(Notification.EXTRA_TEXT));
    // getSavedIntent exposes the intent inside the content pending intent, so the target activity
    // and its extra can be inspected.
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(storyId, open.getStringExtra("storyId"));
  }

  @Test
  public void notificationTapOpensTheStoryOnce() throws Exception {
    Intent open = shadowOf(fireDailyAlarm().contentIntent).getSavedIntent();
    String title = ServiceLocator.getStoryIndex().find(open.getStringExtra("storyId")).getStoryName();
    // Starting MainActivity with the saved intent plays the part of the user's tap.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
    idle();
    assertTrue(shown(activity) instanceof StoryFragment);
    assertEquals(title, ((TextView) activity.findViewById(R.id.storyTitle)).getText().toString());
    // The storyId extra must be gone after handling, so the same intent cannot open the story a
    // second time.
    assertFalse(activity.getIntent().hasExtra("storyId"));
  }

  @Test
  public void drawerItemShowsOnlyWithStoredStory() throws Exception {
    NavigationView nav = start().findViewById(R.id.nav_view);
    // A fresh start has no stored story, so the drawer entry stays hidden.
    assertFalse(nav.getMenu().findItem(R.id.storyOfTheDay).isVisible());
    fireDailyAlarm();
    // A second start builds a new activity that reads the story stored by the alarm.
    MainActivity activity = start();
    nav = activity.findViewById(R.id.nav_view);
    assertTrue(nav.getMenu().findItem(R.id.storyOfTheDay).isVisible());
    drawer(activity, R.id.storyOfTheDay);
    String title = ServiceLocator.getStoryIndex().find(new PreferenceStore(app).getStoryOfTheDay()).getStoryName();
    assertEquals(title, ((TextView) activity.findViewById(R.id.storyTitle)).getText().toString());
  }
}
