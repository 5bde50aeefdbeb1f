/*
 * Funnels every overload into one private show(context, text, duration). That method builds the
 * toast on the main thread and cancels the previous toast first. The single static toast is
 * touched only inside the runnable, so every read and write of it happens on the main thread.
 */
package com.zx.cy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one showing. Safe to call from any thread.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /** A longer text, shown for the long duration. */
    public static void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String text, final int duration) {
        // A null context or null text shows nothing and raises no error.
        if (context == null || text == null) {
            return;
        }
        // The toast holds the application context when one exists, not the passed context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(app, text, duration);
                toast.show();
            }
        };
        // On the main thread the toast shows at once; from other threads the work is posted to the
        // main looper and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
