/*
 * Handles a notification tap by copying the type, gid and tname extras into an intent for
 * MsgChildListActivity and opening it.
 */
package com.zx.cy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cy.view.MsgChildListActivity;

public class BringToFrontReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, MsgChildListActivity.class);
		// A receiver's context has no task, so NEW_TASK is needed; SINGLE_TOP reuses the screen if
		// it is already on top.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		String type=intent.getStringExtra("type");
		String gid=intent.getStringExtra("gid");
		String tname=intent.getStringExtra("tname");
		
		i.putExtra("gid", gid);
		i.putExtra("tname", tname);
		i.putExtra("type", type);
		context.startActivity(i);
	}
	
}
