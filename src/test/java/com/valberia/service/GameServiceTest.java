/*
 * Checks GameService's alarms against a set clock. They cover a daily reminder due at 20:00 local
 * time that repeats every day, and a variant that starts tomorrow. They also cover a life timer
 * counted in seconds, the cancel for each timer, and the notifications the alarms post.
 */
package com.valberia.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.privivex.activity.R;
import com.soulgame.proxy.loveclear.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valberia.service") // so that its clock is SystemClock's
public class GameServiceTest {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Sets the clock to that local time of a fixed day, and returns that day's 20:00. */
    private static long at(int hour, int min, int sec, int ms) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.JUNE, 10, hour, min, sec);
        // set(year, …, second) keeps the current time's milliseconds, so they are set separately.
        c.set(Calendar.MILLISECOND, ms);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        // Subtracts the offset from 20:00:00.000. For at(19,59,59,999) the offset is
        // (-3600+3540+59)*1000 = -1000 ms, so the result is now + 1000 - 999 = now + 1 ms.
        return c.getTimeInMillis() - ((hour - 20) * 3600 + min * 60 + sec) * 1000L - ms;
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        // Exactly one alarm, so registering again must replace the earlier alarm rather than add
        // another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.getScheduledAlarms().get(0);
    }

    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1230518);
    }

    private void boot() {
        // Delivers the boot broadcast to the app's receivers and runs what they queue.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootSchedulesDailyReminder() {
        long eight = at(19, 59, 59, 999);
        boot();
        // At one millisecond before 20:00, the reminder is set for today.
        assertEquals(eight, onlyAlarm().getTriggerAtMs());
        assertEquals(DAY, onlyAlarm().getIntervalMs());
        eight = at(20, 0, 0, 0);
        boot();
        // Exactly 20:00 counts as passed, so the reminder moves to tomorrow.
        assertEquals(eight + DAY, onlyAlarm().getTriggerAtMs());

        Notification n = fire(onlyAlarm());
        assertEquals("Daily reward", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.dr_text), n.tickerText);
        assertEquals(R.drawable.notify_icon, n.icon);
        assertEquals(GameApp.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderOnceRewardCollected() {
        GameService.registerDRTimer(app);
        ActivityController<GameApp> game = Robolectric.buildActivity(GameApp.class).create();
        game.get().setGetDailyReward(true);
        // With the daily reward marked collected in GameApp, the alarm fires but posts nothing.
        assertNull(fire(onlyAlarm()));
        game.destroy();
    }

    @Test
    public void nextTimerSkipsTodayAndCancelRemovesIt() {
        long eight = at(9, 0, 0, 0);
        GameService.registerNextDRTimer(app);
        // At 09:00 today's 20:00 is still ahead, yet this timer skips to tomorrow's.
        assertEquals(eight + DAY, onlyAlarm().getTriggerAtMs());
        GameService.cancelDRTimer(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void lifeTimerNotifiesLivesFull() {
        long now = at(20, 0, 0, 0);
        GameService.registerLifeTimer(app, 1800);
        // 1800 seconds become 1,800,000 ms after now.
        assertEquals(now + 1800 * 1000, onlyAlarm().getTriggerAtMs());
        assertEquals("Lives are full", fire(onlyAlarm()).extras.getString(Notification.EXTRA_TITLE));
        GameService.registerLifeTimer(app, 1800);
        // Cancel also clears a freshly re-registered life timer, leaving no alarms.
        GameService.cancelLifeTimer(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
