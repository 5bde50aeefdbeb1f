/*
 * Stand-in for the Tencent Bugly crash-report SDK (an outside reporting service, not rebuilt here):
 * the members MyApplication calls. It reports nothing and contacts no server.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    /**
     * Does nothing here, unlike Bugly, which starts crash capture.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }
}
