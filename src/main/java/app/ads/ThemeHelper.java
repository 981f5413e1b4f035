/*
 * Picks the light or dark app theme from the stored dark-mode preference, and converts
 * density-independent pixels to pixels.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import app.data.PreferenceStore;
import in.ralmerio.mohit.shivpurana.hindi.R;

public abstract class ThemeHelper {

    /**
     * Must run before super.onCreate so the inflated views take the theme.
     */
    public static void applyTheme(Activity activity) {
        boolean dark = new PreferenceStore(activity).isDarkMode();
        activity.setTheme(dark ? R.style.AppTheme_Dark : R.style.AppTheme);
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 16dp on a density of 2.0 gives 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
