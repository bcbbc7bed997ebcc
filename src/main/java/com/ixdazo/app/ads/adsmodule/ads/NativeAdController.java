package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;

import com.ixdazo.app.ads.adsmodule.AdsConfig;

/**
 * Keeps the native slot loaded, so the reward dialogs' native ads show at once.
 */
public class NativeAdController {
    private static final NativeAdController INSTANCE = new NativeAdController();

    public static NativeAdController get() {
        return INSTANCE;
    }

    /** Loads the native slot unless its ad is ready. */
    public void preload(Activity activity) {
        AdShowUtils.getInstance().preCacheAd(activity, false, AdsConfig.getInstance().getNativeSid(), null);
    }
}
