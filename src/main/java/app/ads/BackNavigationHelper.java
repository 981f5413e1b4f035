package app.ads;

import android.app.Activity;

import e6.AdContainer;
import in.ralmerio.mohit.hindistories.MainApplication;

public abstract class BackNavigationHelper {

    /**
     * After a back pop the banner that the activity registered is shown again.
     */
    public static void onBackHandled(Activity activity) {
        AdContainer container = MainApplication.getAdContainer(activity);
        if (container != null) {
            container.showBannerOnBack();
        }
    }
}
