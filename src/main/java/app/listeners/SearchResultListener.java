package app.listeners;

import java.util.List;

/**
 * Receives the labels of the stories that match a query. It may be called off the main thread.
 */
public interface SearchResultListener {
    void onSearchResults(List results, String query);
}
