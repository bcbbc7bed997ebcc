/*
 * Loads and shows Mintegral reward videos for one placement and unit. loadAd builds an
 * MBRewardVideoHandler, then sets the mute and reward-plus options from the slot, then starts
 * loading. Its listener forwards SDK callbacks to the MintegralPidLoader hooks, always passing
 * that handler as the ad object. The ad counts as loaded only when the video itself is loaded, not
 * at onLoadSuccess. showInternal later gets the same handler back and shows it only if it reports
 * ready.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.osmintegral.FunModuleAdSlotOsMintegral;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardVideo extends MintegralPidLoader {
    public MintegralRewardVideo(Ssp.Pid pid, String placementId, String unitId) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid, placementId, unitId);
    }

    @Override
    public void loadAd(final Context context, FunAdSlot adSlot, FunModuleAdSlotOsMintegral mb) {
        // The application context is used, so the handler holds no reference to the
        // activity-scoped context passed in.
        final MBRewardVideoHandler handler = new MBRewardVideoHandler(context.getApplicationContext(), placementId, unitId);
        handler.setRewardVideoListener(new RewardVideoListener() {
            // Each flag is passed to its hook as "already happened" and then set. The first show
            // or click passes false and any repeat passes true, so the hooks can tell a repeat
            // from the first.
            public boolean adShown, adClicked;

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogPrinter.d();
                // Loaded is reported only here, once the video is ready; onLoadSuccess above only
                // logs.
                onAdLoaded(handler);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogPrinter.d();
                onError(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogPrinter.d();
                MintegralRewardVideo.this.onAdShow(handler, adShown);
                this.adShown = true;
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogPrinter.d();
                onAdError(handler, errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogPrinter.d();
                onAdClicked(handler, adClicked);
                this.adClicked = true;
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogPrinter.d();
                // The reward is granted only when the close info says the video was watched to the
                // end. The close itself is reported in both cases, after any reward.
                if (rewardInfo.isCompleteView()) {
                    onRewardedVideo(handler);
                }
                MintegralRewardVideo.this.onAdClose(handler);
            }
        });
        boolean isRewardPlus = false;
        // 1 requests muted playback
        int isMute = 2;
        // With no slot options, playback is unmuted (2) and reward-plus is off. For example,
        // mb.isVideoMute true sets isMute to 1.
        if (mb != null) {
            if (mb.isVideoMute) isMute = 1;
            isRewardPlus = mb.isRewardPlus;
        }
        handler.playVideoMute(isMute);
        handler.setRewardPlus(isRewardPlus);
        handler.load();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup root, String scene, Object ad) {
        MBRewardVideoHandler handler = (MBRewardVideoHandler) ad;
        // onShowStart runs before the ready check, so a handler that is not ready gets a start
        // followed by an error.
        onShowStart(handler);
        // A handler that is not ready is reported as an error and false is returned without
        // calling show().
        if (!handler.isReady()) {
            onAdError(handler, "No ready");
            return false;
        } else {
            handler.show();
        }
        return true;
    }

    @Override
    public void destroyInternal(Object ad) {
    }
}
