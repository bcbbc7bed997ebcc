package com.ixdazo.app.ads.adsmodule.listener;

/**
 * Told when the ad SDK has finished initialising (see AdShowUtils.init).
 */
public abstract class AbstractSDKListener {
    public void OnMaxInitSuccess() {
    }
}
