/*
 * Stand-in for the push library's service. A push arrives as a start intent carrying "id", "ticker"
 * and "text"; the service then pops its notification.
 */
package com.xiazhigu.pushservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class QdPushService extends Service {
    private final IBinder binder = new Binder();

    protected abstract void popNotificationNow(int nSourceId, String strTicker, String strNotification);

    protected NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("id")) {
            popNotificationNow(intent.getIntExtra("id", 0), intent.getStringExtra("ticker"), intent.getStringExtra("text"));
        }
        return START_STICKY;
    }
}
