/*
 * Opens the SDK's private fun_report_sdk preferences and writes single long values through apply,
 * which returns before the disk write.
 */
package com.milavia.report.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences file.
 */
public class ReportPreferences {
    public final SharedPreferences sharedPreferences;

    public ReportPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("fun_report_sdk", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
