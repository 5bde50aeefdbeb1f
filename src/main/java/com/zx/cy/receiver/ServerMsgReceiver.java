package com.zx.cy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.z;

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
			z.b builder = new z.b(context);
			if (!context.getSharedPreferences("isboor", Context.MODE_PRIVATE).getBoolean("isboor", true)) {
				builder.b(-1);
			}
			builder.a(true);
			builder.c(true);
			Intent intent = new Intent("sample.pushtest.action.BringToFront");
			intent.setPackage(context.getPackageName());
			intent.putExtra("type", msg.getType());
			intent.putExtra("gid", msg.getTid());
			intent.putExtra("tname", msg.getTitle());
			int requestCode = (int) System.currentTimeMillis();
			PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.a(pi);
			builder.a(msg.getTime()).c(msg.getTitle() + " " + message);
			builder.a(msg.getTitle()).b(msg.getContent()).c(0).b(false).a(R.drawable.zxlogo);
			Notification notification = builder.a();
			notificationManager.notify(msg.getTid(), 1, notification);
		}
	}
}
