/*
 * Receives alarm broadcasts and passes their extras unchanged to the notification service, which
 * builds the notification on its own worker thread.
 */
package ru.vellevan.vzr.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, AlarmNotificationService.class);
        serviceIntent.putExtras(intent.getExtras());
        context.startService(serviceIntent);
    }
}
