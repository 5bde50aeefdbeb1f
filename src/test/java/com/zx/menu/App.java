/*
 * Drives the app's real screens under Robolectric so each test starts from the login screen.
 * openLogin clears MQTT and Rx state left by an earlier test, binds the MQTT service by hand, and
 * uses the settings screen to point the app at the StandIn host and REST port. login types the
 * credentials, pulls the MainActivity the app starts, and waits for the MQTT subscription toast.
 * started and waitUntil are the pieces every helper builds on: started drains the shadow
 * application's started-activity queue, and waitUntil alternates main-looper idling with short
 * sleeps. The MqttManager singleton, the Rx schedulers, ButterKnife's static click guard and the
 * started-activity queue are shared by all tests, so openLogin must come first in each test.
 */
package com.zx.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.view.LoginActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.SettingActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;

/**
 * Drives the app as a user does, against the stand-in server ({@link StandIn}), inside a Robolectric test:
 * <pre>
 *   MainActivity main = App.login();                 // launcher → server setting → login → MainActivity
 *   App.waitUntil("tables shown", () -> list.getCount() > 0);
 *   XActivity x = App.started(XActivity.class);      // the activity the app just started, created
 * </pre>
 * Seeded accounts (stubs/standin/seed/login.json): {@link #MAIN}/{@link #PASSWORD}, sub accounts 01/111111, 02/222222.
 */
public final class App {
    public static final String MAIN = "13800000000";
    public static final String PASSWORD = "123456";
    /** How long waitUntil waits. */
    public static final long TIMEOUT_MS = 30_000;

    private App() {
    }

    /** Opens the launcher (LoginActivity) pointed at the stand-in through the server setting screen. */
    public static LoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // a previous test's app run ends: its MQTT connection and handler, and its pollers (Rx schedulers), with it
        MqttManager.getInstance().disconnect();
        // The MqttManager singleton lives across tests, so its callback field is nulled here
        // rather than left pointing at an earlier test's handler.
        ReflectionHelpers.setField(MqttManager.getInstance(), "callback", null);
        // Shutting the Rx schedulers down stops pollers left by an earlier test, and start() makes
        // them usable again, so the two calls must run in this order.
        Schedulers.shutdown();
        Schedulers.start();
        // An earlier test's last click may have left the static debounce flag off, which would
        // make the settings button ignore its tap.
        rearmClicks();
        // The binder is registered before any activity is created, so a bindService for
        // MqttService made during startup receives it.
        bindMqttService(app);
        // The activity is built from the launch intent, so the launcher sees the intent a
        // home-screen start would give it.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class, app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName())).setup().get();
        first.findViewById(R.id.login_set).performClick();
        SettingActivity setting = started(SettingActivity.class);
        ((TextView) setting.findViewById(R.id.setting_url)).setText(StandIn.HOST);
        ((TextView) setting.findViewById(R.id.setting_port)).setText(String.valueOf(StandIn.restPort()));
        setting.findViewById(R.id.setting_save).performClick();
        return started(LoginActivity.class);  // save relaunches the launcher
    }

    /** Types the account (sub may be "") and password into the login screen and taps login. */
    public static void typeLogin(LoginActivity login, String main, String sub, String password) {
        ((TextView) login.findViewById(R.id.et_username_p)).setText(main);
        ((TextView) login.findViewById(R.id.et_username_c)).setText(sub);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in with the seeded main account; returns the MainActivity the login opens (created), once MQTT has subscribed. */
    public static MainActivity login() {
        return login(MAIN, "", PASSWORD);
    }

    /** As login(), then waits until MQTT has subscribed (its toast "成功订阅消息"), so later toasts are the test's own. */
    public static MainActivity login(String main, String sub, String password) {
        // started() consumes start intents up to its match, so the MainActivity pulled next is the
        // one this login opens.
        typeLogin(openLogin(), main, sub, password);
        MainActivity activity = started(MainActivity.class);
        waitUntil("MQTT subscribed", () -> ShadowToast.showedToast("成功订阅消息"));
        return activity;
    }

    /**
     * Waits (running the main looper) until the app starts an activity of this type, then creates it
     * (setup(): create, start, resume) with that intent. Started activities of other types on the way are skipped.
     */
    public static <T extends Activity> T started(Class<T> type) {
        // The one-element array lets the lambda hand the matching intent out, because a lambda may
        // only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent i;
            // getNextStartedActivity removes each intent it returns. Non-matching starts are
            // therefore dropped for good, and a later started() call never sees them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped, and a match needs the full class name.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Robolectric does not create started activities on its own. Building the activity from
        // the recorded intent gives it that intent's extras.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Runs the main looper and sleeps briefly (Rx io threads, the server) until condition holds (a condition that throws
     * counts as not yet); fails after TIMEOUT_MS. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, so time spent inside a slow condition also counts
        // against TIMEOUT_MS.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            ShadowLooper.idleMainLooper();
            RuntimeException failure = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {  // what it looks at isn't there yet
                failure = e;
            }
            // The deadline is checked only after a failed attempt, so a condition that holds on
            // the last pass still succeeds. A timeout keeps the last exception as its cause.
            if (System.currentTimeMillis() > end) {
                AssertionError timedOut = new AssertionError("timed out waiting until " + what);
                if (failure != null) timedOut.initCause(failure);
                throw timedOut;
            }
            try {
                // The 20 ms pause lets Rx io threads and the server run, since idleMainLooper runs
                // only main-thread work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked so callers need no throws clause; the
                // thread's interrupt flag is not restored.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A user's tap, then the main looper runs. ButterKnife's one-click guard is re-armed first: its re-arm is posted
     * to the view, which Robolectric runs only for views attached to a laid-out window.
     */
    public static void tap(View v) {
        rearmClicks();
        v.performClick();
        // A condition that is always true runs exactly one looper idle, so main-thread work posted
        // by the click is done before tap returns.
        waitUntil("tap handled", () -> true);
    }

    private static void rearmClicks() {
        // The field is static, so this one reflective write re-enables every
        // DebouncingOnClickListener at once.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Class names of the services the app has started since the last call. */
    public static java.util.List<String> startedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent i;
        // Each call drains the shadow's started-service queue, so a service is reported only once;
        // intents without a component are dropped.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The host's part of bindService: the paho client binds to a real MqttService (Robolectric binds nothing itself). */
    private static void bindMqttService(Application app) {
        Intent intent = new Intent(app, MqttService.class);
        // A real MqttService is created and its onBind binder is registered under its component
        // name. The shadow then hands that binder to any bindService call for the component.
        MqttService service = Robolectric.buildService(MqttService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(intent));
    }
}
