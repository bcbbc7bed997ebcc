/*
 * Holds the backend app config. fromJson builds a fresh bean from the response, and the JSON opt
 * getters turn a missing key into "" or false instead of failing.
 */
package com.ixdazo.app.coin.manager;

import org.json.JSONObject;

/**
 * The app config that the backend serves.
 */
public class DataBean {
    public String firebase_config = "";
    public Ads_config ads_config = new Ads_config();
    public boolean use_reward_dialog;
    public boolean show_newbie;
    public boolean show_coin_tip_dialog;

    public static DataBean fromJson(JSONObject json) {
        DataBean bean = new DataBean();
        bean.firebase_config = json.optString("firebase_config");
        JSONObject ads = json.optJSONObject("ads_config");
        // An absent or non-object ads_config leaves interstitial_sid as "", the same result as a
        // missing key inside it.
        bean.ads_config.interstitial_sid = ads == null ? "" : ads.optString("interstitial_sid");
        bean.use_reward_dialog = json.optBoolean("use_reward_dialog");
        bean.show_newbie = json.optBoolean("show_newbie");
        bean.show_coin_tip_dialog = json.optBoolean("show_coin_tip_dialog");
        return bean;
    }

    public String getFirebase_config() {
        return firebase_config;
    }

    public Ads_config getAds_config() {
        return ads_config;
    }

    public static class Ads_config {
        public String interstitial_sid = "";

        public String getInterstitial_sid() {
            return interstitial_sid;
        }
    }
}
