package app.search;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.ChapterRepository;
import app.data.ServiceLocator;
import app.listeners.SearchResultListener;
import app.model.Story;

/**
 * Searches the stories' titles and texts off the main thread and keeps the last results, so a
 * clicked result can be opened.
 */
public class ChaptersRepo {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Search");
        thread.setDaemon(true);
        return thread;
    });

    private final SearchResultListener listener;
    private volatile List<Story> results = new ArrayList<>();

    public ChaptersRepo(SearchResultListener listener) {
        this.listener = listener;
    }

    private static boolean matches(String text, String query) {
        return text.toLowerCase(Locale.ROOT).contains(query);
    }

    /**
     * Matches titles and texts case-insensitively; the listener gets one "chapter / story" label per
     * match.
     */
    public void search(String query) {
        executor.execute(() -> {
            String needle = query.trim().toLowerCase(Locale.ROOT);
            List<Story> found = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (Story story : ServiceLocator.getStoryIndex().getStories()) {
                if (matches(story.getStoryName(), needle) || matches(story.getText(), needle)) {
                    found.add(story);
                    labels.add(story.getChapterName() + " / " + story.getStoryName());
                }
            }
            results = found;
            listener.onSearchResults(labels, query);
        });
    }

    /**
     * The StoryPagerFragment arguments that open the result's chapter at its story, or null when
     * there is no such result.
     */
    public Bundle getResultBundle(int position) {
        List<Story> current = results;
        if (position < 0 || position >= current.size()) {
            return null;
        }
        Story story = current.get(position);
        List<String> storyIds = ChapterRepository.getStoryIds(story.getChapter());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("stories", ChapterRepository.getStoryTitles(story.getChapter()));
        bundle.putStringArrayList("storyIds", new ArrayList<>(storyIds));
        bundle.putInt("chapter", ChapterRepository.getChapterKeys().indexOf(story.getChapter()));
        bundle.putInt("position", storyIds.indexOf(story.getStoryId()));
        return bundle;
    }

    /**
     * The chapter titles that contain the query.
     */
    public List<String> findChapters(String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<String> chapters = new ArrayList<>();
        for (String chapter : ChapterRepository.getChapters()) {
            if (matches(chapter, needle)) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }
}
