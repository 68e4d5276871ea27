package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LifeFullReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Fired by the life timer that uses request code 23315.
        GameService.sendLifeNotification(context);
    }
}
