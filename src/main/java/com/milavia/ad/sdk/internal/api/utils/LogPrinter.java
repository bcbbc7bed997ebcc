package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

/**
 * The ad SDK's log; d() with no message logs the calling method.
 */
public class LogPrinter {
    private static final String TAG = "FunAdSdk";

    public static void d() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
