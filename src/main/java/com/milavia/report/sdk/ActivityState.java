/*
 * Watches activity starts and reports the "xh_start" event at most once per interval. If
 * ReportCore has not initialized yet, it only sets startPending so the start can be reported
 * later.
 */
package com.milavia.report.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityState {
    /**
     * Set when an activity of the app starts before ReportCore's start-up has run; ReportCore.runStartup reads and
     * clears it. A start after that is reported at once.
     */
    public static volatile boolean startPending;

    /**
     * Registers on the Application obtained from the context, so any context of the app works.
     * Each call adds another set of callbacks.
     */
    static void watch(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityStarted(Activity activity) {
                        // 8 * 3600 * 1000 ms is eight hours, the shortest gap
                        // reportIfIntervalPassed allows between two reported starts.
                        if (ReportCore.initialized) ReportUtils.reportIfIntervalPassed("xh_start", null, 8 * 3600 * 1000L);
                        else startPending = true;
                    }

                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    public void onActivityResumed(Activity activity) {
                    }

                    public void onActivityPaused(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
