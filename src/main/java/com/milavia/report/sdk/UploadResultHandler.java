package com.milavia.report.sdk;

/**
 * Turns the answer of a ReportRequest into a success flag for its callback.
 */
public class UploadResultHandler {
    public final ResultCallback<Boolean> callback;

    public UploadResultHandler(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    /** answer is the server's reply body, null when the request failed. */
    public void onResponse(String answer) {
        callback.onResult(answer != null);
    }
}
