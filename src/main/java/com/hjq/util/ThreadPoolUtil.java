package com.hjq.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the cash module, and the way back to the main thread. */
public class ThreadPoolUtil {
    static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "cash-io");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
