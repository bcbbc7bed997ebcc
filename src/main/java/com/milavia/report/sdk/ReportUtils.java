/*
 * Helpers for the reporting SDK: process-name detection, day comparison, stream reading, and risk
 * and heartbeat events. Per-event happen counts and last report times live in ReportStore
 * preferences under keys built from a prefix plus the event name. reportIfIntervalPassed is the
 * main path. An event's first occurrence goes through ReportCore.reportEvent. Later ones are
 * uploaded directly to the report URL only once the interval since the stored time has passed, and
 * each report stores a fresh time.
 */
package com.milavia.report.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ReportUtils {

    /**
     * Cache for this process's name, filled by isCurrentProcess once the name is found; until then
     * each call looks it up again.
     */
    public static String processName;

    /**
     * Returns 0 for an event that has no stored count.
     */
    public static int getHappenCount(String event) {
        return ReportStore.preferences.sharedPreferences.getInt("key_event_happen_count_" + event, 0);
    }

    /**
     * True when this is the main process (process null) or the sub-process "package:process". For
     * example, with package com.app and process "push", a current name of "com.app:push" gives
     * true and "com.app" gives false. A name that cannot be found, or that does not start with the
     * package name, also gives true.
     */
    public static boolean isCurrentProcess(Context context, String process) {
        String current = processName;
        if (TextUtils.isEmpty(processName)) {
            // Below API 28 the running-process list is scanned for this pid; from 28
            // Application.getProcessName supplies the name directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                int mPid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (mActivityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> mRunningAppProcesses = mActivityManager.getRunningAppProcesses();
                    // A pid missing from a non-empty list leaves "unknown", which fails the prefix
                    // test and returns true. An empty list uses the package name, which matches
                    // the main process. Neither case is cached.
                    if (mRunningAppProcesses != null && !mRunningAppProcesses.isEmpty()) {
                        current = "unknown";
                        for (ActivityManager.RunningAppProcessInfo mRunningAppProcess : mRunningAppProcesses) {
                            if (mRunningAppProcess.pid == mPid) {
                                current = processName = mRunningAppProcess.processName;
                                break;
                            }
                        }
                    } else {
                        current = context.getPackageName();
                    }
                } else current = "unknown";
            } else {
                processName = Application.getProcessName();
                current = processName;
            }
        }
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(current) && current.startsWith(packageName)) {
            if (process == null) return packageName.equals(current);
            else return (packageName + ":" + process).equals(current);
        }
        return true;
    }

    public static boolean isSameDay(long now, long last) {
        // A zero timestamp on either side counts as unknown, so the answer is false.
        if (last == 0 || now == 0) return false;
        Calendar cnow = Calendar.getInstance();
        cnow.setTimeInMillis(now);
        Calendar clast = Calendar.getInstance();
        clast.setTimeInMillis(last);
        // Era, year and day-of-year must all match in the default time zone, so the same date in a
        // different year gives false.
        return (cnow.get(Calendar.ERA) == clast.get(Calendar.ERA) && cnow.get(Calendar.YEAR) == clast.get(Calendar.YEAR) && cnow.get(Calendar.DAY_OF_YEAR) == clast.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Reports each risk key that ReportCore's own checks detect (root, accessibility services on).
     */
    public static void checkReportUbcData() {
        if (ReportCore.isRooted()) ReportCore.reportEvent("xh_is_root", null, false);
        if (ReportCore.isAccessibilityEnabled()) ReportCore.reportEvent("xh_is_acb_enabled", null, false);
    }

    public static void reportHeartbeat() {
        // The interval is 8 hours, which is 28,800,000 ms.
        reportIfIntervalPassed("xh_heartbeat", null, 1000L * 60 * 60 * 8);
    }

    /**
     * Reads the whole stream with the platform default charset in 4096-char chunks; the stream is
     * left open for the caller to close.
     */
    public static String readStream(InputStream stream) throws IOException {
        StringWriter writer = new StringWriter();
        Reader reader = new InputStreamReader(stream);
        char[] buffer = new char[4096];
        int count;
        while (-1 != (count = reader.read(buffer))) {
            writer.write(buffer, 0, count);
        }
        return writer.toString();
    }

    public static void logUploadResult(Boolean bool) {
        // Only a successful upload is logged, and only when logging is enabled; failure is silent.
        if (bool && ReportCore.config.isLogEnabled()) {
            Log.e("FunReportSdk", "TimeIntervalReport upload success");
        }
    }

    public static void reportIfIntervalPassed(String event, Map<String, Object> extra, long interval) {
        // An event ReportStore has no record of is reported the normal way and its time is stored,
        // which starts its interval.
        if (!ReportStore.hasHappened(event)) {
            if (ReportCore.config.isLogEnabled())
                Log.e("FunReportSdk", "TimeIntervalReport first happen, use default report, event = " + event);
            ReportCore.reportEvent(event, extra, false);
            // update first report time
            ReportStore.preferences.putLong("key_event_happen_time_" + event, System.currentTimeMillis());
            return;
        }

        long lastTs = ReportStore.preferences.sharedPreferences.getLong("key_event_happen_time_" + event, 0);
        // The absolute difference is used, so a stored time ahead of the clock also counts as a
        // distance. For example, with an 8 h interval, a report 3 h ago is skipped and one 9 h ago
        // is uploaded.
        boolean tooClose = Math.abs(System.currentTimeMillis() - lastTs) < interval;
        if (tooClose) {
            if (ReportCore.config.isLogEnabled()) Log.e("FunReportSdk", "TimeIntervalReport too closely, event = " + event);
            return;
        }
        if (ReportCore.config.isLogEnabled()) Log.e("FunReportSdk", "TimeIntervalReport start upload, event = " + event);
        // start report
        ResultCallback<Boolean> uploadCallback = ReportUtils::logUploadResult;
        String apiUrl = ApkUtils.getReportUrl(ReportCore.appContext, "https://report.example/adtrack");
        if (ReportCore.config.isLogEnabled()) Log.i("FunReportSdk", "reportDirectly = " + apiUrl);
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> dataItem = new HashMap<>();
        dataItem.put("key", event);
        dataItem.put("ts", System.currentTimeMillis());
        if (extra != null) dataItem.put("extra", extra);
        // The list holds exactly one item, this event.
        data.add(dataItem);
        // The body is a one-item array: [{"key": event, "ts": now, "extra": extra}], without
        // "extra" when it is null.
        JSONArray requestBody = new JSONArray(data);
        if (ReportCore.config.isLogEnabled()) Log.i("FunReportSdk", "reportDirectly requestBody = " + data);
        // The callback only logs, so the time below is stored after execute() whatever the upload
        // result. A failed upload therefore still waits a full interval.
        new ReportRequest(apiUrl, requestBody, new UploadResultHandler(uploadCallback)).execute();
        // update report time
        ReportStore.preferences.putLong("key_event_happen_time_" + event, System.currentTimeMillis());
    }

}
