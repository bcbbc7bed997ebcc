package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;
import com.milavia.report.sdk.AdRevenueReporter;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads, precaches and shows the ads of the shipped slot config by sid (see AdsConfig) on FunAdSdk.
 * Full-screen shows report to a RewardShowCallback; banner and native ads go into a container of
 * their own in the activity's content view.
 */
public class AdShowUtils {
    private static final String TAG = "AdShowUtils";
    private static final String BANNER = "adsmodule_banner";
    private static final String NATIVE = "adsmodule_native";
    private static final AdShowUtils INSTANCE = new AdShowUtils();
    /** Logs the errors of the shows nobody else listens to. */
    static final FunAdInteractionListener LOG = new FunAdInteractionListener() {
        @Override
        public void onAdError(String msg) {
            Log.w(TAG, "ad error: " + msg);
        }
    };
    /** Whether ads may play: a show waiting for its ad to load is dropped if this is false by then. */
    private static volatile boolean playAds = true;
    /** The containers (banner, native) that are wanted: one destroyed before its ad loaded stays away. */
    private final Set<String> wanted = new HashSet<>();

    public static AdShowUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the ad SDK with the shipped slot config: each impression's revenue goes to the report
     * SDK's AdRevenueReporter and its AdInfos to ImpFunAdSdkModuleMaxAd; listener.OnMaxInitSuccess()
     * runs once the SDK is ready.
     */
    public static void init(Context context, AbstractSDKListener listener) {
        FunAdSdk.setRevenueCallback(new AdRevenueReporter());
        FunAdSdk.setImpressionListener(ImpFunAdSdkModuleMaxAd.getInstance());
        FunAdSdk.init(context.getApplicationContext(), () -> {
            if (listener != null) listener.OnMaxInitSuccess();
        });
    }

    /** true right before a show is requested; false when the user cancels while an ad is coming. */
    public static void stopPlayAds(boolean play) {
        playAds = play;
    }

    /** Shows the reward video, loading it first when none is ready. */
    public void showAd(Activity activity, RewardShowCallback callback) {
        preCacheAd(activity, true, AdsConfig.getInstance().getRewardSid(), callback);
    }

    /** Shows the sid's full-screen ad, loading it first when none is ready. */
    public void showAdBySid(Activity activity, String sid, RewardShowCallback callback) {
        preCacheAd(activity, true, sid, callback);
    }

    /** Loads the reward video and the interstitial. */
    public void preCacheAD(Activity activity) {
        preCacheAd(activity, false, AdsConfig.getInstance().getRewardSid(), null);
        preCacheAd(activity, false, AdsConfig.getInstance().getInterstitialSid(), null);
    }

    /**
     * Loads the sid's ad unless one is ready; with show, shows it full screen once it is there (as
     * long as ads may play). Load failures go to the callback's onAdError.
     */
    public void preCacheAd(Activity activity, boolean show, String sid, RewardShowCallback callback) {
        loadThen(activity, sid, !show ? null : () -> {
            if (playAds) FunAdSdk.getAdFactory().showAd(activity, null, sid, callback);
        }, callback);
    }

    /** Shows the banner in a container of heightDp at the bottom of the activity's content. */
    public void showBanner(Activity activity, int heightDp) {
        showIn(activity, BANNER, AdsConfig.getInstance().getBannerSid(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(heightDp), Gravity.BOTTOM));
    }

    public void destroyBanner(Activity activity) {
        remove(activity, BANNER, AdsConfig.getInstance().getBannerSid());
    }

    /** Shows the native ad at the top of the activity's content when relocateId is 0, else at its bottom. */
    public void showNative(int relocateId, Activity activity) {
        showIn(activity, NATIVE, AdsConfig.getInstance().getNativeSid(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                relocateId == 0 ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void destroyNative(Activity activity) {
        remove(activity, NATIVE, AdsConfig.getInstance().getNativeSid());
    }

    /** Runs then once the sid has a ready ad, loading one first when needed; load errors go to listener. */
    static void loadThen(Context context, String sid, Runnable then, FunAdInteractionListener listener) {
        FunAdSdk ads = FunAdSdk.getAdFactory();
        if (ads.isAdReady(sid)) {
            if (then != null) then.run();
            return;
        }
        ads.loadAd(context, sid, new FunAdSdk.LoadListener() {
            @Override
            public void onAdLoaded(String s) {
                if (then != null) then.run();
            }

            @Override
            public void onError(String s, String message) {
                if (listener != null) listener.onAdError(message);
            }
        });
    }

    private void showIn(Activity activity, String tag, String sid, FrameLayout.LayoutParams params) {
        synchronized (wanted) {
            wanted.add(tag);
        }
        loadThen(activity, sid, () -> activity.runOnUiThread(() -> {
            synchronized (wanted) {
                if (!wanted.contains(tag)) return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            View box = content.findViewWithTag(tag);
            if (box != null) content.removeView(box);
            box = new FrameLayout(activity);
            box.setTag(tag);
            content.addView(box, params);
            FunAdSdk.getAdFactory().showAd(activity, (ViewGroup) box, sid, LOG);
        }), LOG);
    }

    private void remove(Activity activity, String tag, String sid) {
        synchronized (wanted) {
            wanted.remove(tag);
        }
        activity.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View box = content.findViewWithTag(tag);
            if (box != null) content.removeView(box);
            FunAdSdk.getAdFactory().destroyAd(sid);
        });
    }
}
