package com.milavia.report.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The config the report server serves: Firebase switch, trigger (tracking) and conversion (Tenjin)
 * events. Missing strings read as "".
 */
public class RemoteConfig {
    public int firebaseEnabled;
    public String triggerEvent;
    public String conversionEvent;
    public String conversionType;
    public String tenjinKey;
    public String tenjinEvent;
    /** Time in ms after which the config has expired; 0 never expires. */
    public long expireTime;

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    public static RemoteConfig fromJson(JSONObject json) {
        RemoteConfig config = new RemoteConfig();
        config.firebaseEnabled = json.optInt("firebaseEnabled");
        config.triggerEvent = json.optString("triggerEvent");
        config.conversionEvent = json.optString("conversionEvent");
        config.conversionType = json.optString("conversionType");
        config.tenjinKey = json.optString("tenjinKey");
        config.tenjinEvent = json.optString("tenjinEvent");
        config.expireTime = json.optLong("expireTime");
        return config;
    }

    /**
     * When to fetch again: start-up fetches stop after maxInitCount; lastFetchTime is when it was
     * fetched.
     */
    public static class NextConfig {
        public int maxInitCount;
        public long lastFetchTime;
        public List<ReportRule> rules = new ArrayList<>();

        public static NextConfig fromJson(JSONObject json) throws JSONException {
            NextConfig config = new NextConfig();
            config.maxInitCount = json.optInt("maxInitCount");
            config.lastFetchTime = json.optLong("lastFetchTime");
            JSONArray rules = json.optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                config.rules.add(ReportRule.fromJson(rules.getJSONObject(i)));
            }
            return config;
        }
    }
}
