/*
 * Stand-in for the OneSignal push SDK's NotificationExtenderService. Declared in the manifest with
 * the action com.onesignal.NotificationExtender: each incoming notification intent is handed to
 * onNotificationProcessing, and the notification is posted unless that returns true.
 */
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL = "onesignal";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult(intent == null ? null : intent.getExtras());
        if (!onNotificationProcessing(result)) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(result.title)
                    .setContentText(result.body);
            manager.notify(startId, builder.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
