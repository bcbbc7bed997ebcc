/*
 * Sends each named event to both Firebase Analytics and the report SDK. Either method takes the
 * parameters as a map or as a Bundle, converts them to the other form and passes each SDK the form
 * it needs.
 */
package core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.milavia.report.sdk.ReportCore;

import java.util.HashMap;
import java.util.Map;

import sdk.common.util.ContextHolder;

/**
 * Sends the app's events to Firebase Analytics and to the report SDK.
 */
public class EventReporter {
    public static void logEvent(String name, HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Firebase gets every value in its string form, so a number 5 arrives as "5" and a
                // null value as "null".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FirebaseAnalytics.getInstance(ContextHolder.context).logEvent(name, bundle);
        ReportCore.reportEvent(name, params, false);
    }

    public static void logEvent(String name, Bundle bundle) {
        HashMap<String, Object> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Values are copied as stored, so the report SDK keeps their original types.
                params.put(key, bundle.get(key));
            }
        }
        FirebaseAnalytics.getInstance(ContextHolder.context).logEvent(name, bundle);
        ReportCore.reportEvent(name, params, false);
    }
}
