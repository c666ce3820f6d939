package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channels, each made and then configured by the worker that posts on it.
 */
public class NotificationChannels {

    public static NotificationChannel createPersonalEventsChannel() {
        return new NotificationChannel("personal_events_channel", "المناسبات الشخصية",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configurePersonalEventsChannel(NotificationChannel channel) {
        channel.setDescription("تذكير سنوي بالمناسبات الشخصية في تاريخها الهجري");
    }
}
