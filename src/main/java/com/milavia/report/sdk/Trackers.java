/*
 * Posts a tracking event with the remote config's trigger event, ReportCore.gaid, package name and
 * time. A body whose upload failed is saved under one preference key, and sendPending later
 * reposts it and clears the key.
 */
package com.milavia.report.sdk;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the tracking request of a remote config; one that could not be sent is kept for
 * sendPending.
 */
public class Trackers {
    static final String TRACK_URL = "https://report.example/track";
    static final String PENDING = "key_pending_track";

    public static final Trackers trackingSender = new Trackers();

    public void send(RemoteConfig config) {
        Map<String, Object> item = new HashMap<>();
        item.put("event", config.triggerEvent);
        item.put("gaid", ReportCore.gaid);
        item.put("pkg", ReportCore.appContext.getPackageName());
        item.put("ts", System.currentTimeMillis());
        post(new JSONArray().put(new JSONObject(item)));
    }

    void post(JSONArray body) {
        String url = ApkUtils.getReportUrl(ReportCore.appContext, TRACK_URL);
        new ReportRequest(url, body, new UploadResultHandler(sent -> {
            // Only one pending body is kept; a later failure overwrites an earlier one.
            if (!sent) ReportStore.prefs().edit().putString(PENDING, body.toString()).apply();
        })).execute();
    }

    public void sendPending() {
        SharedPreferences prefs = ReportStore.prefs();
        String pending = prefs.getString(PENDING, null);
        if (pending == null) return;
        // The key is cleared before posting; if this post fails too, post stores the body again.
        prefs.edit().remove(PENDING).apply();
        try {
            post(new JSONArray(pending));
        } catch (JSONException ignored) {
        }
    }
}
