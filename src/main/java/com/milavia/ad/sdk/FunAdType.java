package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The kind of ad a pid serves; its name is the ad type reported with each impression.
 */
public class FunAdType {
    public enum AdType { REWARD, INTERSTITIAL, NATIVE }

    public final AdType adType;

    private FunAdType(AdType adType) {
        this.adType = adType;
    }

    public static FunAdType obtainType(Ssp.Pid pid, AdType adType) {
        return new FunAdType(adType);
    }
}
