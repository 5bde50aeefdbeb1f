package com.zx.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The start command (README): starts the stand-in server (stubs/standin), opens the manifest's launcher activity
 * under Robolectric, the app's host here, points it at the stand-in through its server setting, and prints what the
 * screen shows. Not a test: surefire runs only *Test classes.
 */
public class Start {

    public static void main(String[] args) {
        // JUnitCore honours Host's @RunWith, so its test runs inside a Robolectric sandbox even
        // though it is started from a plain main.
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // The first matching activity is taken; with no launcher activity, get(0) throws.
            String name = found.get(0).activityInfo.name;
            // the stand-in server first, then the app pointed at it through its server setting (SettingActivity)
            System.out.println("== stand-in server: https://" + StandIn.HOST + ":" + StandIn.restPort() + "  mqtt: tcp://" + StandIn.HOST + ":" + StandIn.mqttPort());
            Activity activity = App.openLogin();  // the launcher; its settings button → SettingActivity → save relaunches it
            // Runs the main-thread tasks already posted, so the printed text is what the screen
            // shows after the activity settles.
            ShadowLooper.idleMainLooper();
            System.out.println("== server setting: " + com.zx.cy.model.Global.http_url_server);
            System.out.println("== " + name + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        }

        /**
         * Depth first in child order; an invisible view is skipped along with its whole subtree.
         * EditText prints as "field", any other clickable TextView as "button", and the rest as
         * "text"; an empty view prints its hint, or nothing when there is none.
         */
        static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String kind = view instanceof EditText ? "field" : text.isClickable() ? "button" : "text";
                if (text.length() > 0) System.out.println(kind + ": " + text.getText());
                else if (text.getHint() != null) System.out.println(kind + " (hint): " + text.getHint());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
            }
        }
    }
}
