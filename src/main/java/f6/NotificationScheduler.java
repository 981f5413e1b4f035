/*
 * Sets a roughly daily repeating alarm that broadcasts to this same receiver. Each time it fires,
 * the receiver picks a story from the current day number, saves that story's id as the story of
 * the day, and posts a notification that opens MainActivity on it. schedule and cancel build an
 * identical PendingIntent, so cancel removes exactly the alarm that schedule set.
 */
package f6;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import app.data.PreferenceStore;
import app.data.ServiceLocator;
import app.model.Story;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * Schedules the daily alarm, and is the receiver that it reaches: it picks the story of the day,
 * stores it and posts a notification that opens it.
 */
public class NotificationScheduler extends BroadcastReceiver {
    /**
     * The channel id is used both to create the channel and to build the notification. The fixed
     * notification id makes each new day's notification replace the one before it.
     */
    private static final String CHANNEL_ID = "story_of_the_day";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Request code 0 and the same explicit intent make every call return a matching PendingIntent.
     * That match is what lets cancel find the alarm and lets a repeated schedule replace it
     * instead of adding a second one.
     */
    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationScheduler.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first delivery comes one day after scheduling, then about once a day. The alarm is
        // inexact, so the system may shift it, and RTC_WAKEUP lets it wake the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public static void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    /**
     * Each day takes the next story of the file, in turn.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The stories are copied into a list because picking one needs both a size and an index.
        List<Story> stories = new ArrayList<>();
        for (Story story : ServiceLocator.getStoryIndex().getStories()) {
            stories.add(story);
        }
        // With no stories, neither a notification nor a stored story of the day is produced.
        if (stories.isEmpty()) {
            return;
        }
        // Whole days since the epoch, modulo the story count. For example, day 19000 with 12
        // stories gives 19000 % 12 = 4, the fifth story. Every delivery within the same UTC day
        // picks the same story.
        Story story = stories.get((int) (System.currentTimeMillis() / AlarmManager.INTERVAL_DAY % stories.size()));
        new PreferenceStore(context).setStoryOfTheDay(story.getStoryId());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and creating one that already exists
        // with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK makes
        // MainActivity start fresh with the storyId extra.
        Intent open = new Intent(context, MainActivity.class)
                .putExtra("storyId", story.getStoryId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(story.getStoryName())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
