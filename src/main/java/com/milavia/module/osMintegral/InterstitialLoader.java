/*
 * Loads and shows a Mintegral full-screen interstitial, using the SDK's interstitial handler
 * itself as the ad object. loadAd builds a handler, attaches a listener that turns SDK callbacks
 * into loader events, sets mute and starts loading. Once the loaded callback has reported the
 * handler, showInternal shows it only if the handler says it is ready.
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
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class InterstitialLoader extends MintegralPidLoader<MBNewInterstitialHandler> {

    public InterstitialLoader(Ssp.Pid pid, String placementId, String unitId) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid, placementId, unitId);
    }

    /**
     * These static helpers let the anonymous listener below report through the loader's event
     * methods, with the loader passed in explicitly.
     */
    public static void notifyAdLoaded(InterstitialLoader loader, Object ad) {
        loader.onAdLoaded(ad);
    }

    public static void notifyAdError(InterstitialLoader loader, Object ad, String message) {
        loader.onAdError(ad, message);
    }

    public static void notifyAdShow(InterstitialLoader loader, Object ad, boolean repeated, String[] extras) {
        loader.onAdShow(ad, repeated, extras);
    }

    public static void notifyError(InterstitialLoader loader, String message) {
        loader.onError(message);
    }

    public static void notifyAdClose(InterstitialLoader loader, Object ad) {
        loader.onAdClose(ad);
    }

    public static void notifyAdClick(InterstitialLoader loader, Object ad, boolean repeated, String[] extras) {
        loader.onAdClicked(ad, repeated, extras);
    }

    @Override
    public void loadAd(Context context, FunAdSlot funAdSlot, FunModuleAdSlotOsMintegral moduleAdSlot) {
        // The application context is used, so the handler does not hold the caller's activity.
        MBNewInterstitialHandler handler = new MBNewInterstitialHandler(context.getApplicationContext(), placementId, unitId);
        handler.setInterstitialVideoListener(new NewInterstitialListener() {
            // Per-handler flags: the first show or click is reported with repeated false, and
            // every later one with true.
            public boolean shown;
            public boolean clicked;

            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                LogPrinter.d();
                // Loaded is reported only after resources finish loading, not on campaign success,
                // so a reported ad has its resources in place.
                notifyAdLoaded(InterstitialLoader.this, handler);
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogPrinter.d();
                // A resource failure is a load error for the loader, not an error tied to a
                // particular ad.
                notifyError(InterstitialLoader.this, errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                notifyAdShow(InterstitialLoader.this, handler, shown, new String[0]);
                // Set after reporting, so the first impression goes out with false and the second
                // with true.
                shown = true;
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                // Show failures are tied to the handler that failed to show.
                notifyAdError(InterstitialLoader.this, handler, errorMsg);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                notifyAdClose(InterstitialLoader.this, handler);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                notifyAdClick(InterstitialLoader.this, handler, clicked, new String[0]);
                clicked = true;
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // Ignore
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                // Ignore
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Ignore
            }
        });
        // A null module slot means not muted, so the mute mode becomes 2; a muted slot gives 1.
        boolean isVideoMute = moduleAdSlot != null && moduleAdSlot.isVideoMute;
        handler.playVideoMute(isVideoMute ? 1 : 2);
        handler.load();
    }

    @Override
    public boolean isAdAvailable(Object ad) {
        // A null ad counts as unavailable instead of throwing.
        MBNewInterstitialHandler handler = (MBNewInterstitialHandler) ad;
        return handler != null && handler.isReady();
    }

    @Override
    public void destroyInternal(Object ad) {
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adContainer, String token, Object ad) {
        MBNewInterstitialHandler handler = (MBNewInterstitialHandler) ad;
        // The show start is recorded before the readiness check, so a not-ready handler reports
        // its error after a started show and returns false.
        onShowStart(handler);
        if (handler.isReady()) {
            handler.show();
            return true;
        }
        onAdError(handler, "ad not ready");
        return false;
    }
}
