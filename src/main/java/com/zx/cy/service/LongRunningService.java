/*
 * Keeps the login session alive. Each start sends one keep-alive request. When that request
 * finishes or fails, the service arms a wake-up alarm Global.keepalivedTriggerTime milliseconds
 * ahead. The alarm's broadcast reaches AlarmReceiver, which starts the service again. The loop
 * runs only while Global.user has a session. stop() cancels the pending alarm and stops the
 * service, and onDestroy drops any request still in flight.
 */
package com.zx.cy.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zx.cy.model.Global;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ApiClient;
import com.zx.cy.receiver.AlarmReceiver;

import io.reactivex.disposables.Disposable;

public class LongRunningService extends Service {

    private Disposable keepAliveSubscription;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleKeepAlive();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LongRunningService.class);
        context.startService(intent);
    }

    public static void stop(Context context) {
        // Built with the same component, request code 0 and no extras as the alarm's intent, so it
        // matches the scheduled PendingIntent and cancel() removes that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pi.cancel();
        context.stopService(new Intent(context, LongRunningService.class));
    }

    @Override
    public void onDestroy() {
        if (keepAliveSubscription != null) {
            keepAliveSubscription.dispose();
        }
        super.onDestroy();
    }

    protected void scheduleKeepAlive() {
        try {
            // With no session, or when reading it throws (for example Global.user is null), no
            // request is sent and no alarm is re-armed, which ends the loop.
            if (TextUtils.isEmpty(Global.user.getSession())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only one request is kept in flight; a restart before the previous one finishes cancels
        // it.
        if (keepAliveSubscription != null) {
            keepAliveSubscription.dispose();
        }
        keepAliveSubscription = ApiClient.getInstance().getApi().keepAlive()
                .compose(new IoMainTransformer())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(this) {
                    @Override
                    public void onComplete() {
                        // 重置下一次自动检查时间
                        AlarmManager am = (AlarmManager) LongRunningService.this.getSystemService(Context.ALARM_SERVICE);
                        int anHour = Global.keepalivedTriggerTime;
                        // Time since boot, counting sleep. For example, a trigger time of
                        // 3,600,000 fires one hour after this call and wakes the device.
                        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
                        Intent i = new Intent(LongRunningService.this, AlarmReceiver.class);
                        PendingIntent pi = PendingIntent.getBroadcast(LongRunningService.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // set() is a one-shot alarm; the loop goes on only because each run
                        // re-arms it. Reusing request code 0 makes each call replace the earlier
                        // alarm instead of adding one.
                        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-armed first, so a logout on an expired session cancels it again.
                        onComplete();
                        super.onError(e);
                    }
                });
    }
}
