package com.milavia.report.sdk;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POSTs a JSON array off the main thread and hands the answer to an UploadResultHandler.
 */
public class ReportRequest {
    /** One background thread runs every upload and fetch of the SDK, in order. */
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FunReportSdk");
        thread.setDaemon(true);
        return thread;
    });

    public final String url;
    public final JSONArray body;
    public final UploadResultHandler handler;

    public ReportRequest(String url, JSONArray body, UploadResultHandler handler) {
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    public void execute() {
        WORKER.execute(() -> handler.onResponse(http(url, body.toString())));
    }

    /** GET when body is null, else POST of JSON; returns the reply, or null on failure or non-2xx. */
    static String http(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                return ReportUtils.readStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
