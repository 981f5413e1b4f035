/*
 * Checks that dark mode can be switched on from the drawer and from the settings screen. Each
 * toggle must recreate the activity in a dark theme, keep the switch checked and store the choice.
 * isDark reads the theme's isLightTheme attribute, and drawerSwitch finds the switch inside the
 * drawer item's action view. The drawer test also requires the About screen to survive recreation.
 * The settings test requires navigating up to finish that screen.
 */
package in.ralmerio.mohit.hindistories.activities;

import static app.screens.BookmarksTest.drawer;
import static app.screens.ReadingTest.idle;
import static app.screens.ReadingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.PreferenceStore;
import app.screens.AboutFragment;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class DarkModeTest {

  private static boolean isDark(Activity activity) {
    TypedValue isLight = new TypedValue();
    activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, isLight, true);
    // A resolved boolean attribute holds 0 for false, so data 0 means the theme is not light.
    return isLight.data == 0;
  }

  private static SwitchCompat drawerSwitch(MainActivity activity) {
    NavigationView nav = activity.findViewById(R.id.nav_view);
    return nav.getMenu().findItem(R.id.switch_dark_mode).getActionView().findViewById(R.id.drawer_dark_mode_switch);
  }

  @Test
  public void drawerSwitchRecreatesInDarkTheme() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity light = controller.get();
    assertFalse(isDark(light));
    assertFalse(drawerSwitch(light).isChecked());
    // Opening About first lets the test check that the shown fragment survives the recreation.
    drawer(light, R.id.navAboutUs);

    drawerSwitch(light).setChecked(true);
    idle();
    // The controller now holds the recreated instance, so it must differ from the one captured
    // before the toggle.
    MainActivity dark = controller.get();
    assertNotSame(light, dark);
    assertTrue(isDark(dark));
    assertTrue(drawerSwitch(dark).isChecked());
    assertTrue(new PreferenceStore(dark).isDarkMode());
    assertTrue(shown(dark) instanceof AboutFragment);
  }

  @Test
  public void settingsScreenSwitchesDarkModeAndGoesBack() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    drawer(main, R.id.navSettings);
    // The drawer item only starts SettingsActivity; the test builds that activity itself from the
    // recorded intent.
    Intent settings = shadowOf(main).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, settings).setup();
    SwitchCompat darkMode = controller.get().findViewById(R.id.settings_dark_mode);
    assertFalse(darkMode.isChecked());
    darkMode.setChecked(true);
    idle();
    SettingsActivity recreated = controller.get();
    assertTrue(isDark(recreated));
    assertTrue(((SwitchCompat) recreated.findViewById(R.id.settings_dark_mode)).isChecked());
    // Navigating up must finish the settings screen instead of starting another activity.
    recreated.onSupportNavigateUp();
    assertTrue(recreated.isFinishing());
  }
}
