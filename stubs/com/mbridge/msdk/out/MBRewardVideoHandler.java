// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

import android.content.Context;

/** A reward video: the stand-in's viewer always watches it to the end. */
public class MBRewardVideoHandler extends MBBaseHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        post(() -> {
            if (fill()) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            } else listener.onVideoLoadFail(ids, "no fill");
        });
    }

    public void show() {
        if (!isReady()) {
            post(() -> listener.onShowFail(ids, "not ready"));
            return;
        }
        shown = true;
        post(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
