package com.milavia.report.sdk;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    /** Main-thread handler for the SDK's timed work. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
