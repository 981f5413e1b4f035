/*
 * Opens a trimmed address as a browsable ACTION_VIEW intent and leaves the no-handler case to
 * IntentLauncher's toast.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class GamezopLauncher {

    /**
     * Opens the game address in a browser.
     */
    public static void launch(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        IntentLauncher.launch(intent, activity);
    }
}
