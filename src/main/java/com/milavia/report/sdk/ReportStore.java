package com.milavia.report.sdk;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the remote config, the next config, the init count and the reported/happened marks in
 * preferences.
 */
public class ReportStore {
    static final String REMOTE_CONFIG = "key_remote_config";
    static final String NEXT_CONFIG = "key_next_config";
    static final String INIT_COUNT = "key_init_count";

    /** Bound to ReportCore.appContext, which init sets before the store is first touched. */
    public static ReportPreferences preferences = new ReportPreferences(ReportCore.appContext);

    static SharedPreferences prefs() {
        return preferences.sharedPreferences;
    }

    /** Null when none was fetched yet. */
    public static RemoteConfig getRemoteConfig() {
        try {
            String json = prefs().getString(REMOTE_CONFIG, null);
            return json == null ? null : RemoteConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Null when none was fetched yet. */
    public static RemoteConfig.NextConfig getNextConfig() {
        try {
            String json = prefs().getString(NEXT_CONFIG, null);
            return json == null ? null : RemoteConfig.NextConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** How many start-ups fetched the config. */
    public static int getInitCount() {
        return prefs().getInt(INIT_COUNT, 0);
    }

    public static boolean hasReported(String key) {
        return prefs().getBoolean("key_event_reported_" + key, false);
    }

    public static void markReported(String key) {
        prefs().edit().putBoolean("key_event_reported_" + key, true).apply();
    }

    /** True once ReportUtils.reportIfIntervalPassed has recorded a time for the event. */
    public static boolean hasHappened(String event) {
        return prefs().getLong("key_event_happen_time_" + event, 0) > 0;
    }
}
