package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import in.ralmerio.mohit.shivpurana.hindi.R;

public abstract class IntentLauncher {

    /**
     * Starts the intent; when no app can take it a short toast says so.
     */
    public static void launch(Intent intent, Activity activity) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }
}
