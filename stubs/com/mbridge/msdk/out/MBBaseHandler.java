// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's handlers share: their ids, whether an ad was served, and
 * callbacks that arrive later on the main looper, as the real service's do.
 */
public abstract class MBBaseHandler {
    protected final MBridgeIds ids;
    protected boolean loaded, shown, released;

    protected MBBaseHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /** The stand-in service fills each request unless the setting mbridge.fill is "false". */
    protected boolean fill() {
        loaded = !"false".equals(System.getProperty("mbridge.fill"));
        shown = false;
        return loaded;
    }

    public boolean isReady() {
        return loaded && !shown && !released;
    }

    protected void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) callback.run();
        });
    }

    public void release() {
        released = true;
    }
}
