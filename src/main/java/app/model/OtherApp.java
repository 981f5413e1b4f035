package app.model;

/**
 * One entry of the other apps tab, as the settings file gives it.
 */
public class OtherApp {
    private String name;
    private String url;
    private String packageName;
    private boolean game;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isGame() {
        return game;
    }
}
