package com.ixdazo.app.ads.adsmodule;

/**
 * The sids of the ad slots shipped in assets/fun_ad_slots.json, one for each kind of show.
 */
public class AdsConfig {
    private static final AdsConfig INSTANCE = new AdsConfig();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    public String getRewardSid() {
        return "reward_video";
    }

    public String getInterstitialSid() {
        return "interstitial";
    }

    public String getBannerSid() {
        return "banner";
    }

    public String getNativeSid() {
        return "native";
    }
}
