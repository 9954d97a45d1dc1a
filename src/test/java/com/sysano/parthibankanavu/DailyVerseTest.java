/*
 * Checks the daily verse under Robolectric in two independent tests. One starts Homepage and reads
 * back the alarm it left on the shadow AlarmManager. The other starts AlarmService on its own and
 * reads back what it posted on the shadow NotificationManager, comparing the text with every verse
 * in the bundled database.
 */
package com.sysano.parthibankanavu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;

import core.common.database.StartupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily verse: Homepage sets the 06:00 alarm, AlarmService posts today's verse. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

    @Test
    public void homepageSetsTheAlarmForAlarmServiceAtTheNextSixOClock() {
        Homepage homepage = Robolectric.buildActivity(Homepage.class).setup().get();

        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 6);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // At 07:30 today's 06:00 has passed, so the expected trigger is tomorrow's 06:00; at 05:00
        // it stays today's. The <= also moves a time of exactly 06:00:00.000 to the next day.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(homepage.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(next.getTimeInMillis(), alarm.triggerAtTime);
        // The pending intent must have been made for a service, not for a broadcast or an
        // activity.
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(AlarmService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmServicePostsOneNotificationWithABundledVerse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, without Homepage or
        // an alarm.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        List<String> verses = new ArrayList<>();
        StartupHelper bundled = new StartupHelper(app);
        bundled.openDatabase();
        Cursor cursor = bundled.queryVerses();
        while (cursor.moveToNext()) {
            verses.add(cursor.getString(cursor.getColumnIndex("KJV")));
        }
        bundled.close();
        // Any verse in the database passes, so the test does not depend on which one is picked.
        assertTrue(verses.contains(posted.get(0).extras.getString(Notification.EXTRA_TEXT)));
    }
}
