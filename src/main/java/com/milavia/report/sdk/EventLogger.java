/*
 * Keeps analytics events in the report_event table and uploads them. log inserts one row per
 * event, and read turns the rows back into records in insertion order. flush posts them as one
 * JSON array on the worker thread and deletes the rows it covered only when the server answered
 * with success.
 */
package com.milavia.report.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores events in ReportDatabase's report_event table; flush uploads them and deletes the ones
 * the server took.
 */
public class EventLogger {
    static final String UPLOAD_URL = "https://report.example/events";

    static SQLiteDatabase database() {
        return ReportDatabase.getInstance(ReportCore.appContext).getDatabase();
    }

    public static void log(String key, long timestamp, Map<String, Object> params) {
        ContentValues values = new ContentValues();
        values.put("event_key", key);
        // Extras are stored as one JSON object string, or SQL NULL when no map was given; read
        // turns NULL back into null extras.
        values.put("event_extra_events", params == null ? null : new JSONObject(params).toString());
        values.put("event_timestamp", timestamp);
        database().insert("report_event", null, values);
        if (ReportCore.config.isLogEnabled()) Log.e("FunReportSdk", "EventLogger log " + key);
    }

    /** The stored events, oldest first. */
    public static List<ReportEventRecord> read() {
        List<ReportEventRecord> records = new ArrayList<>();
        // Ordering by _id gives insertion order, which flush relies on when it deletes up to the
        // last id.
        try (Cursor cursor = database().query("report_event", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                String extra = cursor.getString(cursor.getColumnIndexOrThrow("event_extra_events"));
                Map<String, Object> extras = null;
                if (extra != null) {
                    extras = new HashMap<>();
                    JSONObject json = new JSONObject(extra);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.put(key, json.get(key));
                    }
                }
                records.add(new ReportEventRecord(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("event_key")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("event_timestamp")), extras));
            }
        } catch (JSONException e) {
            // A row with malformed extras ends the read: records built before it are returned, and
            // later rows are left out.
            Log.e("FunReportSdk", "EventLogger bad extras", e);
        }
        return records;
    }

    /** Uploads every stored event as [{"key", "ts", "extra"}] on the SDK's worker thread. */
    public static void flush() {
        ReportRequest.WORKER.execute(() -> {
            List<ReportEventRecord> records = read();
            // An empty table sends no request at all.
            if (records.isEmpty()) return;
            JSONArray body = new JSONArray();
            for (ReportEventRecord record : records) {
                Map<String, Object> item = new HashMap<>();
                item.put("key", record.eventKey);
                item.put("ts", record.timestamp);
                item.put("extra", record.extras);
                body.put(new JSONObject(item));
            }
            String url = ApkUtils.getReportUrl(ReportCore.appContext, UPLOAD_URL);
            // If the upload fails, the rows stay and go out with the next flush.
            if (ReportRequest.http(url, body.toString()) != null) {
                // Deleting by _id <= the last sent id, rather than clearing the table, keeps
                // events logged during the upload. With rows 1 to 5 sent and row 6 logged
                // meanwhile, only rows 1 to 5 are removed.
                long lastId = records.get(records.size() - 1).rowId;
                database().delete("report_event", "_id <= ?", new String[]{String.valueOf(lastId)});
            }
        });
    }
}
