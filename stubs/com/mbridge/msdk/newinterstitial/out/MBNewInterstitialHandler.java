// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBBaseHandler;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends MBBaseHandler {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        post(() -> {
            if (fill()) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            } else listener.onResourceLoadFail(ids, "no fill");
        });
    }

    /**
     * Displays nothing, posting show, video completion and close together, whereas the Mintegral
     * SDK first opens a full-screen ad.
     */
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
