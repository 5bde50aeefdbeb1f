/*
 * Turns a message broadcast into a system notification. The MessageInfo extra supplies the title,
 * text, time and thread id. Sound is set by the isboor preference. Tapping the notification sends
 * the BringToFront broadcast, which BringToFrontReceiver turns into the message list screen.
 */
package com.zx.cy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zx.menu.R;
import com.zx.cy.model.db.MessageInfo;

public class ServerMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zx.cy.receiver.servermsg")) {
			MessageInfo s = (MessageInfo) intent.getSerializableExtra("msg");
			showNotification(context, s);
		}
	}

	private void showNotification(Context context, MessageInfo msg) {
		if (msg != null) {
			String message = msg.getContent();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The preference defaults to true, so when nothing is stored the notification is
			// silent; ring is true only when false was saved.
			boolean ring = !context.getSharedPreferences("isboor", Context.MODE_PRIVATE).getBoolean("isboor", true);
			String channel = ring ? "msg_ring" : "msg"; // Android 8+ shows no notification without a channel, and its sound is the channel's
			if (android.os.Build.VERSION.SDK_INT >= 26) {
				notificationManager.createNotificationChannel(new android.app.NotificationChannel(channel, context.getString(R.string.title_message),
						ring ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
			if (ring) {
				// -1 turns on every default (sound, vibration and lights).
				builder.setDefaults(-1);
			}
			builder.setAutoCancel(true);
			builder.setOnlyAlertOnce(true);
			Intent intent = new Intent("neal.pushtest.action.BringToFront");
			// Limiting the broadcast to this package means only this app's receiver gets the tap.
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", msg.getType());
			intent.putExtra("gid", msg.getTid());
			intent.putExtra("tname", msg.getTitle());
			// A different request code for each notification keeps the PendingIntents apart; with
			// FLAG_UPDATE_CURRENT, a shared code would overwrite the extras of earlier
			// notifications.
			int requestCode = (int) System.currentTimeMillis();
			PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			builder.setContentIntent(pi);
			builder.setWhen(msg.getTime()).setTicker(msg.getTitle() + " " + message);
			builder.setContentTitle(msg.getTitle()).setContentText(msg.getContent()).setPriority(0).setOngoing(false).setSmallIcon(R.drawable.zxlogo);
			Notification notification = builder.build();
			// Tagged with tid and id 1, so a new message in the same thread replaces that thread's
			// notification instead of adding another.
			notificationManager.notify(msg.getTid(), 1, notification);
		}
	}
}
