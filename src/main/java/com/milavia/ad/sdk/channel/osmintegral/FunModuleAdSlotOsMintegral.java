package com.milavia.ad.sdk.channel.osmintegral;

import com.milavia.ad.sdk.FunModuleAdSlot;

import org.json.JSONObject;

/**
 * A slot's "mintegral" settings: mute, reward plus, and the template's loop-play and close-button
 * states.
 */
public class FunModuleAdSlotOsMintegral extends FunModuleAdSlot {
    public final boolean isVideoMute;
    public final boolean isRewardPlus;
    public final int nativeTemAutoPlayMode;
    public final int nativeTemBtnState;

    public FunModuleAdSlotOsMintegral(JSONObject json) {
        isVideoMute = json.optBoolean("isVideoMute");
        isRewardPlus = json.optBoolean("isRewardPlus");
        nativeTemAutoPlayMode = json.optInt("nativeTemAutoPlayMode");
        nativeTemBtnState = json.optInt("nativeTemBtnState");
    }
}
