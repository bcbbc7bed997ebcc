/*
 * Collects the fields of one finished ad view through setters and turns them into the snake_case
 * JSON text that MainFun.getAward sends. Only ecpm can be read back.
 */
package com.hjq.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** The ad view that an award is asked for. */
public class RewardBean {
    /**
     * All values are strings, sent as they are. Each name maps to a key in getJson; for example,
     * vsTs goes out as "vs_ts".
     */
    private String vsTs, vfTs, vDur, tid, adSource, adType, ecpm, adUnitId;

    public void setVsTs(String vsTs) {
        this.vsTs = vsTs;
    }

    public void setVfTs(String vfTs) {
        this.vfTs = vfTs;
    }

    public void setvDur(String vDur) {
        this.vDur = vDur;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Builds a new object on each call, so setter calls made after an earlier call show up in the
     * next JSON.
     */
    public String getJson() {
        try {
            return new JSONObject().put("vs_ts", vsTs).put("vf_ts", vfTs).put("v_dur", vDur).put("tid", tid)
                    .put("ad_source", adSource).put("ad_type", adType).put("ecpm", ecpm).put("ad_unit_id", adUnitId)
                    .toString();
        } catch (JSONException e) {
            // Wraps the checked exception of put, which constant keys with string values are not
            // expected to raise.
            throw new IllegalStateException(e);
        }
    }
}
