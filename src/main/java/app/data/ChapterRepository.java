/*
 * Parses the bundled stories JSON with Gson on first use and answers chapter and story lookups
 * from that cached list. A lookup finds a chapter by a linear scan matching its title, then builds
 * fresh Story objects from its entries, so every call returns new lists the caller may change. The
 * read happens on whichever thread asks first, under a lock.
 */
package app.data;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppContext;
import app.model.Story;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * The chapters and stories of the bundled file res/raw/stories.json, read once, in the file's
 * order. A chapter's key is its title.
 */
public abstract class ChapterRepository {
    /**
     * Null until the first successful read; after that it stays for the life of the process.
     */
    private static List<Chapter> chapters;

    /**
     * Field names are the keys of the stories file.
     */
    private static class Chapter {
        String title;
        List<Entry> stories;
    }

    private static class Entry {
        String id;
        String title;
        String text;
    }

    /**
     * Synchronized so concurrent first callers parse the file only once; if reading fails, the
     * field stays null and the next call tries again.
     */
    private static synchronized List<Chapter> chapters() {
        if (chapters == null) {
            try (InputStreamReader reader = new InputStreamReader(
                    AppContext.getContext().getResources().openRawResource(R.raw.stories), StandardCharsets.UTF_8)) {
                // Gson fills fields by name, so the file needs a top-level chapters array of
                // objects that each have a title and stories.
                chapters = new Gson().fromJson(reader, Data.class).chapters;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return chapters;
    }

    private static class Data {
        List<Chapter> chapters;
    }

    private static Chapter find(String key) {
        for (Chapter chapter : chapters()) {
            // With duplicate titles, the first chapter in file order wins.
            if (chapter.title.equals(key)) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * The chapter titles.
     */
    public static ArrayList<String> getChapters() {
        ArrayList<String> titles = new ArrayList<>();
        for (Chapter chapter : chapters()) {
            titles.add(chapter.title);
        }
        return titles;
    }

    /**
     * The chapter keys, in the order of getChapters.
     */
    public static List<String> getChapterKeys() {
        // A chapter's key is its title, so the keys are a fresh copy of the titles.
        return getChapters();
    }

    /**
     * The chapter's stories; empty for an unknown key.
     */
    public static List<Story> getStories(String key) {
        List<Story> stories = new ArrayList<>();
        Chapter chapter = find(key);
        if (chapter != null) {
            for (Entry entry : chapter.stories) {
                // The chapter title fills both chapter fields of the Story.
                stories.add(new Story(entry.id, entry.title, entry.text, chapter.title, chapter.title));
            }
        }
        return stories;
    }

    public static List<String> getStoryIds(String key) {
        List<String> ids = new ArrayList<>();
        // Same order as getStories, so the ids line up with getStoryTitles by index.
        for (Story story : getStories(key)) {
            ids.add(story.getStoryId());
        }
        return ids;
    }

    public static ArrayList<String> getStoryTitles(String key) {
        ArrayList<String> titles = new ArrayList<>();
        for (Story story : getStories(key)) {
            titles.add(story.getStoryName());
        }
        return titles;
    }
}
