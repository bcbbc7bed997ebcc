/*
 * Loads a Mintegral template (advanced native) ad that the SDK renders into its own view, wrapped
 * in a NativeAdvancedLifecycle. loadAd needs an activity context and a size, builds the handler
 * and routes its callbacks into listenerHelper. showInternal places the handler's view into the
 * caller's container once it is ready. getNativeAdInternal2 instead exposes the ad as an express
 * view through ExpressBridger. destroyInternal undoes the attach listener and activity callbacks
 * added during a show.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.osmintegral.FunModuleAdSlotOsMintegral;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

public class NativeTemplateLoader extends MintegralPidLoader<NativeAdvancedLifecycle> {

    public NativeTemplateLoader(Ssp.Pid pid, String placementId, String unitId) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid, placementId, unitId);
    }

    /**
     * Shared with ExpressBridger, which starts shows through it and reads the pid with getPid.
     */
    public final FunNativeAdListenerHelper<NativeAdvancedLifecycle, NativeAdvancedAdListener> listenerHelper =
            new FunNativeAdListenerHelper<>(this);

    public static Ssp.Pid getPid(NativeTemplateLoader loader) {
        return loader.mPid;
    }

    public static void notifyAdLoaded(NativeTemplateLoader loader, Object ad) {
        loader.onAdLoaded(ad);
    }

    public static void notifyAdError(NativeTemplateLoader loader, Object ad, String message) {
        loader.onAdError(ad, message);
    }

    public static void notifyError(NativeTemplateLoader loader, String message) {
        loader.onError(message);
    }

    @Override
    public void destroyInternal(Object ad) {
        // A null ad is ignored. Order: helper state first, then activity callbacks, which are
        // cleared so a second destroy skips them, then the attach listener is removed from the
        // ad view and the handler is released.
        final NativeAdvancedLifecycle lifecycle = (NativeAdvancedLifecycle) ad;
        if (lifecycle == null) {
            return;
        }
        listenerHelper.destroy(lifecycle);
        if (lifecycle.application != null && lifecycle.lifecycleCallbacks != null) {
            lifecycle.application.unregisterActivityLifecycleCallbacks(lifecycle.lifecycleCallbacks);
            lifecycle.application = null;
            lifecycle.lifecycleCallbacks = null;
        }
        if (lifecycle.handler != null) {
            if (lifecycle.attachListener != null) {
                lifecycle.handler.getAdViewGroup().removeOnAttachStateChangeListener(lifecycle.attachListener);
            }
            lifecycle.handler.release();
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adContainer, String token, Object ad) {
        final NativeAdvancedLifecycle lifecycle = (NativeAdvancedLifecycle) ad;
        // The show is started first, so each failure below reports its error after a started show.
        listenerHelper.startShow(lifecycle, token, mPid, null, null);
        if (adContainer == null) {
            onAdError(lifecycle, "View Null");
            return false;
        }
        // 此处是激活模版广告并放入 Container 的核心代码
        ViewGroup adView = lifecycle.handler == null ? null : lifecycle.handler.getAdViewGroup();
        // The attach listener is added only once per lifecycle and is kept so destroyInternal can
        // remove it.
        if (adView != null && lifecycle.attachListener == null) {
            lifecycle.attachListener = new TemplateAttachListener(lifecycle);
            adView.addOnAttachStateChangeListener(lifecycle.attachListener);
        }
        // A missing handler counts as not ready, as does a handler that reports not ready.
        boolean notReady = lifecycle.handler == null || !lifecycle.handler.isReady();
        if (notReady || adView == null) {
            onAdError(lifecycle, "not ready");
            return false;
        }
        if (activity != null) {
            lifecycle.registerActivityCallbacks(activity);
        }
        // The view may still belong to an earlier container. Android does not allow adding a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        adContainer.removeAllViews();
        adContainer.addView(adView);
        return true;
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String token, Object ad) {
        NativeAdvancedLifecycle lifecycle = (NativeAdvancedLifecycle) ad;

        // Wrapped as express only, with ExpressBridger providing the view and the show.
        return new BaseNativeAd2<>(FunNativeAd2.NativeType.EXPRESS,
                lifecycle, new ExpressBridger(this, this)
        );
    }

    @Override
    public void loadAd(Context context, final FunAdSlot funAdSlot, FunModuleAdSlotOsMintegral moduleAdSlot) {
        // The template handler is built on an activity, so any other context fails the load with
        // "NoA".
        if (!(context instanceof Activity)) {
            onError("NoA");
            return;
        }

        // CHECK SIZE
        int originWidth = funAdSlot.getExpressWidth();
        int originHeight = funAdSlot.getExpressHeight();
        // A template needs at least one dimension; a 0 by 0 slot fails with "bad size".
        if (originWidth == 0 && originHeight == 0) {
            onError("bad size");
            return;
        }
        // A missing height is derived from the width, for example a 320 dp width gives 320 / 1.28
        // = 250 dp.
        if (originHeight == 0) {
            originHeight = (int) (originWidth / 1.28d);
        }
        int width = PxUtils.dp2px(originWidth);
        int height = PxUtils.dp2px(originHeight);
        LogPrinter.d("mb native template width : %s , height : %s.", width, height);

        // PREPARE LIFE CYCLE
        final NativeAdvancedLifecycle[] refHolder = new NativeAdvancedLifecycle[1];

        // SET HANDLER
        MBNativeAdvancedHandler handler = new MBNativeAdvancedHandler((Activity) context, placementId, unitId);
        handler.setNativeViewSize(width, height);
        // Without a module slot, mute, loop play and close-button settings keep the handler's
        // defaults.
        if (moduleAdSlot != null) {
            handler.setPlayMuteState(moduleAdSlot.isVideoMute ? 1 : 2);
            handler.autoLoopPlay(moduleAdSlot.nativeTemAutoPlayMode);
            handler.setCloseButtonState(moduleAdSlot.nativeTemBtnState);
        }

        // SET LISTENER
        handler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds ids, String message) {
                LogPrinter.d();
                notifyError(NativeTemplateLoader.this, message);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogPrinter.d();
                // The lifecycle object, not the raw handler, is the ad reported as loaded.
                notifyAdLoaded(NativeTemplateLoader.this, refHolder[0]);
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogPrinter.d();
                // Impressions, clicks and closes are all keyed by the same lifecycle in the
                // listener helper.
                listenerHelper.onAdShow(refHolder[0]);
            }

            @Override
            public void onClick(MBridgeIds ids) {
                LogPrinter.d();
                listenerHelper.onAdClick(refHolder[0]);
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                LogPrinter.d();
            }

            @Override
            public void showFullScreen(MBridgeIds ids) {
                LogPrinter.d();
            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {
                LogPrinter.d();
            }

            @Override
            public void onClose(MBridgeIds ids) {
                LogPrinter.d();
                listenerHelper.onAdClose(refHolder[0]);
            }
        });

        // CREATE ESSENTIAL LIFE CYCLE
        refHolder[0] = new NativeAdvancedLifecycle(handler);

        // LOAD
        handler.load();
    }
}
