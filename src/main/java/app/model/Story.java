/*
 * Immutable story record that ChapterRepository builds from the stories file: id, title, text and
 * two chapter fields.
 */
package app.model;

public class Story {
    private final String storyId;
    private final String storyName;
    private final String text;
    /**
     * ChapterRepository passes the chapter title here, which is the chapter's key.
     */
    private final String chapter;
    /**
     * ChapterRepository also sets this to the chapter title, so for stories from the file it
     * equals chapter.
     */
    private final String chapterName;

    public Story(String storyId, String storyName, String text, String chapter, String chapterName) {
        this.storyId = storyId;
        this.storyName = storyName;
        this.text = text;
        this.chapter = chapter;
        this.chapterName = chapterName;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getText() {
        return text;
    }

    /**
     * The key of the story's chapter.
     */
    public String getChapter() {
        return chapter;
    }

    public String getChapterName() {
        return chapterName;
    }
}
