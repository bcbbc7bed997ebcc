package com.ixdazo.app.ads.adsmodule.bean;

/**
 * One ad impression: the network that served it, its ad type (REWARD, INTERSTITIAL, NATIVE),
 * its revenue in USD and its ad unit id.
 */
public class AdInfos {
    private final String networkType;
    private final String adType;
    private final double revenue;
    private final String aid;

    public AdInfos(String networkType, String adType, double revenue, String aid) {
        this.networkType = networkType;
        this.adType = adType;
        this.revenue = revenue;
        this.aid = aid;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getAdType() {
        return adType;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getAid() {
        return aid;
    }
}
