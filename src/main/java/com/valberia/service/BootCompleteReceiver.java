/*
 * Re-registers the daily notification alarm whenever this broadcast arrives, because AlarmManager
 * alarms do not survive a device reboot.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GameService.registerDRTimer(context);
        Log.e("gaSSS", "Boot Complete. Starting GameMsgService...");
    }
}
