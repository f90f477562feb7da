/*
 * Checks the daily reminder alarm and its notification. A boot broadcast must schedule today's
 * 09:00. After a time-zone change into a zone where nine has already passed, the alarm must be set
 * again for that 09:00. Firing it must post the reminder with the checked channel and text,
 * schedule tomorrow's 09:00, and let the first action open the profile tab. The default time zone
 * is JVM-wide, so it is saved first and restored in finally; nine computes the expected times in
 * whatever zone is current.
 */
package com.sylefen.mobile.service.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.main.MainActivity;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily 09:00 J8 reminder: J8NotificationReceiver's alarm, set on boot and on a time change, and its notification. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theReminderIsSetOnBootAndShowsAtNine() throws Exception {
        Activity main = AppStart.signIn("dora@dailyreminder.test", "dora");
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        TimeZone zone = TimeZone.getDefault();
        try {
            main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // The broadcast is handled through the main looper, so idling it runs the receiver
            // before the alarm is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(nine(0), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

            // The phone moves to a zone where it is now nine o'clock: the alarm is set again for today's 09:00, which has passed.
            long now = System.currentTimeMillis();
            // Picks an offset that makes the local hour 9 by subtracting the UTC time of day, cut
            // to whole hours, from nine hours. At 14:37 UTC the offset is 9h − 14h = −5h, so the
            // local time is 09:37 and today's 09:00 has passed. The offset always lies between
            // −14h and +9h, which fits the int SimpleTimeZone takes.
            TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.HOURS.toMillis(9) - now % TimeUnit.DAYS.toMillis(1)
                    / TimeUnit.HOURS.toMillis(1) * TimeUnit.HOURS.toMillis(1)), "nine"));
            main.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
            // nine(0) now works in the new zone, since Calendar.getInstance uses the default set
            // above.
            assertEquals(nine(0), alarm.triggerAtTime);
            // Fires the alarm as the system would; idling delivers it so the notification gets
            // posted.
            shadowOf(alarms).fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();

            NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification reminder = shadowOf(notifications).getNotification(1);
            assertEquals("Jet 8", reminder.getChannelId());
            assertEquals("Validate your jets account to start collecting rewards.", shadowOf(reminder).getContentText().toString());
            // After firing, the next alarm is tomorrow's 09:00.
            assertEquals(nine(1), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

            reminder.actions[0].actionIntent.send();
            // The action's intent starts an activity; it is taken from main's started activities
            // and launched.
            Activity opened = AppStart.launch(AppStart.await(main));
            assertEquals("the profile tab, where the account is validated", 4, ((MainActivity) opened).getCurrentTabIndex());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** 09:00 local time, the given number of days from today. */
    private static long nine(int days) {
        // Calendar.getInstance uses the current default zone, so the result follows the setDefault
        // calls in the test.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Days are added after the time is set, so month ends roll over with 09:00 kept: the 31st
        // plus one day gives the 1st at 09:00.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTimeInMillis();
    }
}
