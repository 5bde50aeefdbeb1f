/*
 * Checks the session side of a logged-in client: the keep-alive service, the alarm that starts it
 * again, expiry reported by the server and an explicit logout. Robolectric records service starts
 * without running them, so runKeepAlive builds and starts the service by hand. The alarms helper
 * reads the scheduled alarms from the shadow AlarmManager. Each test logs in first through
 * App.login, then waits with App.waitUntil for work the app does on other threads.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pos.network.ApiClient;
import com.zx.cy.model.Global;
import com.zx.cy.network.converter.ResponseException;
import com.zx.cy.receiver.AlarmReceiver;
import com.zx.cy.service.LongRunningService;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Keep-alive (LongRunningService + AlarmReceiver), session expiry (code 7002) and logout, after a login. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {
    /**
     * Robolectric's application for the running test, shared by the helpers below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the keep-alive service as the login did (Robolectric records startService but runs nothing). */
    private static void runKeepAlive() {
        // create then startCommand calls the service's onCreate and onStartCommand directly on
        // this thread, with flags 0 and start id 1.
        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void keepAliveCallsTheServerAndReArmsTheAlarm() {
        App.login();
        runKeepAlive();
        // The alarm is re-armed only after the keep-alive call returns, so the test polls rather
        // than checking at once.
        App.waitUntil("alarm re-armed after keepAlive", () -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        App.startedServices();
        // Delivers the alarm's own saved intent to the receiver, as the system would when the
        // alarm fires.
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertTrue(App.startedServices().contains(LongRunningService.class.getName()));
    }

    @Test
    public void aFailedKeepAliveStillReArmsTheAlarm() {
        App.login();
        ApiClient.getInstance().init(StandIn.HOST + ":1");  // the server can't be reached
        runKeepAlive();
        // Only an alarm whose PendingIntent targets AlarmReceiver counts; filterEquals compares
        // action, data, type, class and categories but not extras.
        App.waitUntil("alarm re-armed after a failed keepAlive", () -> alarms().getScheduledAlarms().stream().anyMatch(alarm ->
                alarm.operation != null && new Intent(app, AlarmReceiver.class).filterEquals(shadowOf(alarm.operation).getSavedIntent())));
    }

    @Test
    public void expiredSessionLogsOutToTheLoginScreen() throws Exception {
        App.login();
        StandIn.expireSessions();
        // With the sessions expired, the keep-alive reply carries the session-timeout code, which
        // must send the app back to login.
        runKeepAlive();
        App.started(LoginActivity.class);
        assertEquals(app.getString(R.string.hint_session_expired), App.toast());
        assertEquals("", Global.user.getSession());
        // Ending the session must also stop the keep-alive service, seen as the next stopped
        // service.
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().equals(LongRunningService.class.getName()));
    }

    @Test
    public void logoutClearsSessionCookiesMqttAndService() throws Exception {
        MainActivity main = App.login();
        App.waitUntil("MQTT connected", () -> mqttConnected());

        SessionManager.getInstance().logout(main, true);
        App.started(LoginActivity.class);
        assertEquals("", Global.user.getSession());
        assertEquals("", Global.user.getPassword());
        assertEquals(LongRunningService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        App.waitUntil("MQTT disconnected", () -> !mqttConnected());
        try {  // no session cookie left: the server no longer knows this client
            ApiClient.getInstance().getApi().keepAlive().blockingFirst();
            fail("keepAlive after logout");
        } catch (ResponseException e) {
            // The call must fail with the session-timeout code, not succeed or fail in another
            // way.
            assertEquals(ResponseException.RESPONSE_CODE_SESSION_TIMEOUT, e.getCode());
        }
    }

    private static boolean mqttConnected() {
        try {
            return StandIn.mqttClients().contains(Global.getClientId());
        } catch (Exception e) {
            return false;
        }
    }
}
