/*
 * Creates the story index and progress store lazily on first request and hands the same instance
 * to every later caller. Synchronization keeps concurrent first calls from building two.
 */
package app.data;

import app.ads.AppContext;

/**
 * One instance each of the app's shared stores.
 */
public abstract class ServiceLocator {
    private static StoryIndex storyIndex;
    private static ProgressStore progressStore;

    public static synchronized StoryIndex getStoryIndex() {
        if (storyIndex == null) {
            storyIndex = new StoryIndex();
        }
        return storyIndex;
    }

    public static synchronized ProgressStore getProgressStore() {
        if (progressStore == null) {
            // Built with the shared AppContext context rather than a caller's context.
            progressStore = new ProgressStore(AppContext.getContext());
        }
        return progressStore;
    }
}
