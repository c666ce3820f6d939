/*
 * Each create method only fixes a channel's id, name and importance, and the matching configure
 * method adds its description, so both must run on the same object for the channel to carry a
 * description.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channels, each made and then configured by the worker that posts on it.
 */
public class NotificationChannels {

    /**
     * The id string is what posted notifications name, and a different id is a separate channel on
     * a device that already has this one.
     */
    public static NotificationChannel createPersonalEventsChannel() {
        return new NotificationChannel("personal_events_channel", "المناسبات الشخصية",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configurePersonalEventsChannel(NotificationChannel channel) {
        channel.setDescription("تذكير سنوي بالمناسبات الشخصية في تاريخها الهجري");
    }

    /**
     * The tasbeeh channel alone uses IMPORTANCE_HIGH, which lets its notifications appear as
     * heads-up alerts; the other two use the default level.
     */
    public static NotificationChannel createTasbeehChannel() {
        return new NotificationChannel("tasbeeh_reminders_channel", "تذكير التسبيح",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureTasbeehChannel(NotificationChannel channel) {
        channel.setDescription("تذكير بذكر من الأذكار المختارة للتسبيح في الخلفية");
    }

    public static NotificationChannel createGhaflaChannel() {
        return new NotificationChannel("ghafla_reminder_channel", "تذكير الغفلة",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureGhaflaChannel(NotificationChannel channel) {
        channel.setDescription("تذكير بالذكر بعد ساعات دون استخدام التطبيق");
    }
}
