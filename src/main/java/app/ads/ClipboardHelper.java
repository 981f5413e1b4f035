/*
 * Opens links in another app through ACTION_VIEW intents. When nothing handles a link, it copies
 * the link to the clipboard and shows a toast instead. openPlayStore tries the store app's market
 * scheme first, then the web page.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * Opens links with ACTION_VIEW. A link that no app can open is copied to the clipboard instead.
 */
public abstract class ClipboardHelper {

    public static void openUrl(Activity activity, String url) {
        // The same trimmed link is used both for opening and for copying.
        if (!view(activity, url.trim())) {
            copy(activity, url.trim());
        }
    }

    public static void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * The Play Store app first, then its web page.
     */
    public static void openPlayStore(Activity activity, String packageName) {
        String webUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        if (!view(activity, "market://details?id=" + packageName) && !view(activity, webUrl)) {
            copy(activity, webUrl);
        }
    }

    private static boolean view(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void copy(Activity activity, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "link"; the copied text is the whole address.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }
}
