/*
 * Sets up libraries once per process at start-up: the LeakCanary leak watcher, the xUtils x
 * runtime, Global's app-wide configuration and Bugly crash reporting, in that order. The
 * RefWatcher is kept so screens can reach it through getAnalytics.
 */
package com.zx.cy.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.zx.cy.model.Global;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.xutils.x;

/**
 * <p>
 * 应用入口
 * </p>
 */
public class MyApplication extends Application {
    private RefWatcher analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // LeakCanary runs its heap analysis in its own process; that process returns here and
        // skips the set-up below.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        analytics = LeakCanary.install(this);

        {
            //网络
            x.Ext.init(this);
            x.Ext.setDebug(false);
        }
        // 全局配置: server address, device id, version, database (the app's start-up init)
        Global.init(this);
        {
            //bugly
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            String processName = readProcessName(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Crash reports are uploaded only from the main process, whose name equals the package
            // name, or when the name could not be read.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }


    /**
     * Works only when the context's application object is a MyApplication; otherwise the cast
     * throws.
     */
    public static RefWatcher getAnalytics(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.analytics;
    }


    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL characters; readLine
            // returns the whole line, and trim() removes the trailing NULs because they are below
            // space. null is returned when reading fails.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
