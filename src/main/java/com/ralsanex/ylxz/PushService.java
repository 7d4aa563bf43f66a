/*
 * Shows a push message as a system notification with lights, default sound and vibration,
 * dismissed when tapped. A tap opens the main game activity, and FLAG_ACTIVITY_SINGLE_TOP reuses
 * an instance already on top. nSourceId is the notification id, so a later message with the same
 * id replaces the earlier one.
 */
package com.ralsanex.ylxz;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.xiazhigu.pushservice.QdPushService;

public class PushService extends QdPushService {

	@Override
	protected void popNotificationNow(int nSourceId, String strTicker, String strNotification) {
		Notification notification = new Notification();

		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;

		notification.icon = R.drawable.icon;
		notification.when = System.currentTimeMillis();

		Intent intent = new Intent(this, XiaZhiGuMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// setLatestEventInfo is gone from the SDK: the title, text and tap intent are set directly.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, strTicker);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, strNotification);
		notification.contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		getNotificationManager().notify(nSourceId, notification);
	}

}
