/*
 * Wraps a private SharedPreferences file named app_prefs, with typed getters and setters for the
 * launch count, theme, story of the day, last opened story and premium flag. Each setter writes
 * through apply, so later reads see the new value at once while the disk write happens in the
 * background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and state, kept in SharedPreferences.
 */
public class PreferenceStore {
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DARK_MODE = "dark_mode";
    private static final String STORY_OF_THE_DAY = "story_of_the_day";
    private static final String LAST_STORY_ID = "last_story_id";
    private static final String PREMIUM = "premium";

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public long getLaunchCount() {
        return prefs.getLong(LAUNCH_COUNT, 0);
    }

    public void incrementLaunchCount() {
        // For a stored count of 3 this writes 4; a missing key counts as 0, so the first call
        // writes 1.
        prefs.edit().putLong(LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public boolean isDarkMode() {
        return prefs.getBoolean(DARK_MODE, false);
    }

    public void setDarkMode(boolean darkMode) {
        prefs.edit().putBoolean(DARK_MODE, darkMode).apply();
    }

    public String getStoryOfTheDay() {
        // Null until a story of the day is set.
        return prefs.getString(STORY_OF_THE_DAY, null);
    }

    public void setStoryOfTheDay(String storyId) {
        prefs.edit().putString(STORY_OF_THE_DAY, storyId).apply();
    }

    public String getLastStoryId() {
        return prefs.getString(LAST_STORY_ID, null);
    }

    /**
     * The last shown story is pending: the app reopens it when it next starts.
     */
    public void setLastStoryId(String storyId) {
        prefs.edit().putString(LAST_STORY_ID, storyId).apply();
    }

    public boolean hasPendingStory() {
        // Checks only that the key exists, not its value, so it becomes true after the first
        // setLastStoryId.
        return prefs.contains(LAST_STORY_ID);
    }

    public boolean isPremium() {
        return prefs.getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(PREMIUM, premium).apply();
    }
}
