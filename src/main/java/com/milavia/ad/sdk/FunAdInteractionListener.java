package com.milavia.ad.sdk;

/**
 * Events of one shown ad. adSource is the network, adId the ad unit id, placement the network's
 * placement id; onAdShow also gets a tid (this impression's id) and ts (its time in ms). Every
 * method has an empty default, so a caller overrides only what it needs.
 */
public interface FunAdInteractionListener {
    default void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
    }

    default void onAdClicked(String adSource, String adId, String placement) {
    }

    default void onAdClose(String adSource, String adId, String placement) {
    }

    default void onRewardedVideo(String adSource, String adId, String placement) {
    }

    default void onAdError(String msg) {
    }
}
