package com.selritra.service.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.selritra.mgassistant.push.PushService;

/**
 * Keeps the push service alive: an inexact repeating alarm starts it again ("com.chat.start")
 * every few minutes; starting a running service only delivers the command again.
 */
public class WatchdogManager {
    static final long INTERVAL = 5 * 60 * 1000L;

    public static void startWatchdog(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("com.chat.start");
        PendingIntent pending = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pending);
    }
}
