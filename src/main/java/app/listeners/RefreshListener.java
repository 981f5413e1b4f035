package app.listeners;

/**
 * Told on the main thread when AppConfig has loaded new data.
 */
public interface RefreshListener {
    void onRefresh();
}
