/*
 * Fetches the remote config and the next config on the SDK worker thread and stores both in
 * preferences. A fetch where either request failed starts another, up to MAX_FETCH attempts
 * counted in fetchCount.
 */
package com.milavia.report.sdk;

import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the remote config and the next config from the report server and stores them.
 */
public class ConfigFetcher {
    static final String CONFIG_URL = "https://report.example/config";
    static final String NEXT_CONFIG_URL = "https://report.example/next_config";
    static final int MAX_FETCH = 3;

    public static final ConfigFetcher instance = new ConfigFetcher();

    /** Attempts so far (a failed fetch retries); at most MAX_FETCH until it is reset. */
    public int fetchCount;

    /** atStartup counts the fetch in the init count. */
    public void fetch(boolean atStartup) {
        if (fetchCount >= MAX_FETCH) return;
        fetchCount++;
        SharedPreferences prefs = ReportStore.prefs();
        // The count goes up before the request runs, so a start-up whose fetch fails still raises
        // the init count.
        if (atStartup) prefs.edit().putInt(ReportStore.INIT_COUNT, ReportStore.getInitCount() + 1).apply();
        ReportRequest.WORKER.execute(() -> {
            String remote = ReportRequest.http(ApkUtils.getReportUrl(ReportCore.appContext, CONFIG_URL), null);
            String next = ReportRequest.http(ApkUtils.getReportUrl(ReportCore.appContext, NEXT_CONFIG_URL), null);
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (remote != null) {
                    editor.putString(ReportStore.REMOTE_CONFIG, new JSONObject(remote).toString());
                }
                if (next != null) {
                    // The fetch time is added to the stored JSON. fromJson runs to reject a
                    // malformed rules list: its JSONException skips apply, so neither config is
                    // written.
                    JSONObject nextJson = new JSONObject(next).put("lastFetchTime", System.currentTimeMillis());
                    RemoteConfig.NextConfig.fromJson(nextJson);
                    editor.putString(ReportStore.NEXT_CONFIG, nextJson.toString());
                }
                editor.apply();
            } catch (JSONException e) {
                Log.e("FunReportSdk", "ConfigFetcher bad config", e);
            }
            // The retry runs on the worker thread and passes false, so it does not count another
            // start-up. A JSON error with both replies present does not retry.
            if (remote == null || next == null) fetch(false);
        });
    }
}
