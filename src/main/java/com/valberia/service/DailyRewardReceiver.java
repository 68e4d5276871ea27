/*
 * Handles the daily alarm broadcast by passing it to GameService, which decides whether to post
 * the notification.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DailyRewardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GameService.sendDRNotification(context);
    }
}
