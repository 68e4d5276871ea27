/*
 * Schedules and cancels AlarmManager broadcasts for two reminders and posts the resulting
 * notifications. A repeating daily alarm at NOTIFICATION_HOUR:NOTIFICATION_MIN targets
 * DailyRewardReceiver, and a one-shot alarm after a delay targets LifeFullReceiver. Each register
 * method and its cancel method rebuild an equal PendingIntent with the same request code, so the
 * cancel matches the alarm that was registered. DailyRewardReceiver calls sendDRNotification, and
 * both notification paths end in sendNotification.
 */
package com.valberia.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.privivex.activity.R;
import com.valberia.render.GameActivity;

import java.util.Calendar;

public class GameService {
  public static final int NOTIFICATION_HOUR = 20;
    public static final int NOTIFICATION_MIN = 0;

    public static void registerDRTimer(Context ctx) {
        long now = System.currentTimeMillis();
        // set daily reward timer at NOTIFICATION_HOUR:NOTIFICATION_MIN
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, NOTIFICATION_HOUR);
        calendar.set(Calendar.MINUTE, NOTIFICATION_MIN);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeMillis = calendar.getTimeInMillis();
        // Using <= means a call at exactly 20:00:00.000 also moves to tomorrow. For example, at
        // 21:30 today's 20:00 has passed, so the first alarm is tomorrow at 20:00, while at 09:00
        // it fires tonight.
        if (timeMillis <= now) {
            // if the triggerTime has passed set for tomorrow
            timeMillis += AlarmManager.INTERVAL_DAY;
        }
        //让AlarmManager每天的某个时间发出闹钟
        Intent intent = new Intent(ctx, DailyRewardReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 23312, intent, 0); // alarm scene id
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Clears any alarm already set with the same intent and request code, so repeated calls,
        // such as one after every boot, leave a single daily alarm.
        alarmMgr.cancel(pi);
        // RTC does not wake a sleeping device; the alarm is delivered when the device next wakes,
        // then repeats every 24 hours from the first trigger.
        alarmMgr.setRepeating(AlarmManager.RTC, timeMillis, AlarmManager.INTERVAL_DAY, pi);
    }

    public static void registerNextDRTimer(Context ctx) {
        // update daily reward timer to next day
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, NOTIFICATION_HOUR);
        calendar.set(Calendar.MINUTE, NOTIFICATION_MIN);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Unlike registerDRTimer, this always adds a day. Called at 09:00, it skips tonight's
        // 20:00 and first fires tomorrow at 20:00.
        long nextDayTime = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        Intent intent = new Intent(ctx, DailyRewardReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 23312, intent, 0); // alarm scene id
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
        alarmMgr.setRepeating(AlarmManager.RTC, nextDayTime, AlarmManager.INTERVAL_DAY, pi);
    }

    public static void cancelDRTimer(Context ctx) {
        Intent intent = new Intent(ctx, DailyRewardReceiver.class);
        // Must build the same intent and request code as registerDRTimer and registerNextDRTimer,
        // or the cancel would not match the pending alarm.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 23312, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    public static void registerLifeTimer(Context ctx, long seconds) {
        Intent intent = new Intent(ctx, LifeFullReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 23315, intent, 0); // alarm scene id

        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
        // Fires once, seconds*1000 ms from now, with the multiplication done in long. A zero or
        // negative delay gives a trigger time that has already passed, so the alarm is delivered
        // at once.
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + seconds * 1000, pi);
    }

    public static void cancelLifeTimer(Context ctx) {
        Intent intent = new Intent(ctx, LifeFullReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 23315, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    public static void sendDRNotification(Context cxt) {
        GameActivity activity = GameActivity.getInstance();
        // Posts when no GameActivity instance exists or when its isGetDailyReward() returns false.
        // Only a live instance that returns true suppresses the notification.
        if (activity == null || !activity.isGetDailyReward()) {
            sendNotification(cxt, cxt.getString(R.string.dr_title),
                    cxt.getString(R.string.dr_text));
        }
    }

    public static void sendLifeNotification(Context cxt) {
        sendNotification(cxt, cxt.getString(R.string.life_title),
                cxt.getString(R.string.life_text));
    }

    public static void sendNotification(Context cxt, String title, String text) {
        // Every notification posted here uses this fixed id, so each new one replaces the previous
        // one and the daily and life reminders never show together.
        int noticeId = 1230518;

        Notification notie = new Notification();
        notie.icon = R.drawable.notify_icon;
        notie.tickerText = text;
        notie.defaults |= Notification.DEFAULT_LIGHTS;
        notie.flags |= Notification.FLAG_AUTO_CANCEL;
        // The pattern alternates off and on durations in milliseconds: wait 0, vibrate 100, pause
        // 200, vibrate 300.
        notie.vibrate = new long[]{0, 100, 200, 300}; //震动时长
        // Tapping opens the GameApp activity, and FLAG_AUTO_CANCEL removes the notification after
        // the tap.
        notie.setLatestEventInfo(
                cxt,
                title,
                text,
                PendingIntent.getActivity(cxt, 0, new Intent(cxt, com.soulgame.proxy.loveclear.GameApp.class),
                        0));

        android.app.NotificationManager nm = (android.app.NotificationManager)
                cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(noticeId);
        nm.notify(noticeId, notie);
    }
}
