package com.milavia.report.sdk;

/**
 * Result of ReportCore.trackTenjinEvent: code 0 when sent to Tenjin, -1 when Tenjin is not ready.
 */
public interface OnTenjinEventCallback {
    void onTenjinEventResult(int code, String message);
}
