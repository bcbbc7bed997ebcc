// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's handlers share: their ids, the price of the ad they were served, and
 * callbacks that arrive later on the main looper, as the real service's do.
 */
public abstract class MBBaseHandler {
    protected final MBridgeIds ids;
    protected boolean loaded, shown, released;
    private double price;

    protected MBBaseHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /** The stand-in service fills at the eCPM (USD) that the setting mbridge.ecpm names; 0 or less: no fill. */
    protected boolean fill() {
        price = Double.parseDouble(System.getProperty("mbridge.ecpm", "1.5"));
        loaded = price > 0;
        shown = false;
        return loaded;
    }

    /** The eCPM (USD) of the loaded ad. */
    public double getPrice() {
        return price;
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
