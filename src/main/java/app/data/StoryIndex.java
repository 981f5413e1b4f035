package app.data;

import java.util.LinkedHashMap;
import java.util.Map;

import app.model.Story;

/**
 * Every story by its id, in the file's order.
 */
public class StoryIndex {
    private final Map<String, Story> stories = new LinkedHashMap<>();

    StoryIndex() {
        for (String key : ChapterRepository.getChapterKeys()) {
            for (Story story : ChapterRepository.getStories(key)) {
                stories.put(story.getStoryId(), story);
            }
        }
    }

    /**
     * The story with this id, or null.
     */
    public Story find(String storyId) {
        return stories.get(storyId);
    }

    public Iterable<Story> getStories() {
        return stories.values();
    }
}
