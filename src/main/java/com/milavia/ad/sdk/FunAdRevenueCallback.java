package com.milavia.ad.sdk;

/**
 * Receives the revenue of each ad impression, keyed by the ad unit that earned it.
 */
public interface FunAdRevenueCallback {
    void onRevenueCallback(String unitId, double revenue);
}
