/*
 * Receives the keep-alive alarm that LongRunningService schedules and starts that service again,
 * which sends the next request.
 */
package com.zx.cy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cy.service.LongRunningService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LongRunningService.start(context);
    }
}
