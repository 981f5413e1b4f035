package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.model.Story;

/**
 * The stories read and the bookmarks, kept in SharedPreferences as sets of story ids.
 */
public class ProgressStore {
    private static final String READ = "read";
    private static final String BOOKMARKS = "bookmarks";

    private final SharedPreferences prefs;

    ProgressStore(Context context) {
        prefs = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    private Set<String> ids(String key) {
        return new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
    }

    private void setContains(String key, String storyId, boolean contains) {
        Set<String> ids = ids(key);
        if (contains) {
            ids.add(storyId);
        } else {
            ids.remove(storyId);
        }
        prefs.edit().putStringSet(key, ids).apply();
    }

    public void markRead(String storyId) {
        setContains(READ, storyId, true);
    }

    /**
     * How many of the chapter's stories were read.
     */
    public int getReadCount(String chapterKey) {
        Set<String> read = ids(READ);
        int count = 0;
        for (String storyId : ChapterRepository.getStoryIds(chapterKey)) {
            if (read.contains(storyId)) {
                count++;
            }
        }
        return count;
    }

    public boolean isBookmarked(String storyId) {
        return ids(BOOKMARKS).contains(storyId);
    }

    /**
     * Adds or removes the bookmark and returns whether the story is now bookmarked.
     */
    public boolean toggleBookmark(String storyId) {
        boolean bookmarked = !isBookmarked(storyId);
        setContains(BOOKMARKS, storyId, bookmarked);
        return bookmarked;
    }

    /**
     * The bookmarked stories in the file's order.
     */
    public ArrayList<Story> getBookmarkedStories() {
        Set<String> bookmarks = ids(BOOKMARKS);
        ArrayList<Story> stories = new ArrayList<>();
        for (Story story : ServiceLocator.getStoryIndex().getStories()) {
            if (bookmarks.contains(story.getStoryId())) {
                stories.add(story);
            }
        }
        return stories;
    }
}
