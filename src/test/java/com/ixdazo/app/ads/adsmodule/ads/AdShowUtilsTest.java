/*
 * Checks AdShowUtils against the ad SDK under Robolectric. It covers rewarded and interstitial
 * shows reaching a RewardShowCallback, banner and native views added to and removed from the
 * activity's content, a native ad preloaded for a dialog view, and impression revenue reaching the
 * report SDK's stored sum. Each test starts with the report SDK's static context, config and
 * preferences set by hand and with no cached ad for the four slots. Posted work runs by idling the
 * main looper.
 */
package com.ixdazo.app.ads.adsmodule.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.bean.AdInfos;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;
import com.milavia.report.sdk.FunReportConfig;
import com.milavia.report.sdk.ReportCore;
import com.milavia.report.sdk.ReportPreferences;
import com.milavia.report.sdk.ReportStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowUtilsTest {
    /**
     * Shared record of the init and callback events in arrival order; each test compares the whole
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private final AdShowUtils ads = AdShowUtils.getInstance();
    private Activity activity;

    /** Reads the impression's AdInfos on show, as CoinRewardHelper does. */
    private final RewardShowCallback callback = new RewardShowCallback() {
        @Override
        public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
            // Calling super first keeps RewardShowCallback's own handling; removing the AdInfos
            // afterwards is why the rewarded test expects null for its id.
            super.onAdShow(adSource, adId, placement, tid, ts);
            AdInfos info = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adId);
            events.add("show " + adId + " " + info.getNetworkType() + " " + info.getAdType() + " " + info.getRevenue());
            ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adId);
        }

        @Override
        public void onAdClose(String adSource, String adId, String placement) {
            super.onAdClose(adSource, adId, placement);
            events.add("close " + adId);
        }

        @Override
        public void onAdError(String msg) {
            super.onAdError(msg);
            events.add("error " + msg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The report SDK's statics are filled here so that revenue reporting during a show has a
        // context, a config and a preference store.
        ReportCore.appContext = activity.getApplication();
        ReportCore.config = new FunReportConfig(false, false);
        ReportStore.preferences = new ReportPreferences(activity);
        AdShowUtils.init(activity, new AbstractSDKListener() {
            @Override
            public void OnMaxInitSuccess() {
                super.OnMaxInitSuccess();
                events.add("init");
            }
        });
        // Destroying every cached ad means each test loads its own ad rather than one left by an
        // earlier test.
        for (String sid : asList("reward_video", "interstitial", "banner", "native")) FunAdSdk.getAdFactory().destroyAd(sid);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsShowsAndCloses() {
        AdShowUtils.stopPlayAds(true);
        ads.showAd(activity, callback);
        idle();
        // init comes from the init listener before any ad event; the rewarded impression carries
        // network, type REWARD and revenue 0.02.
        assertEquals(asList("init", "show 3290001 mintegral REWARD 0.02", "close 3290001"), events);
        assertNull(ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey("3290001"));
    }

    @Test
    public void interstitialShowsBySidUnlessStoppedAndErrorsReachCallback() {
        String sid = AdsConfig.getInstance().getInterstitialSid();
        AdShowUtils.stopPlayAds(true);
        ads.showAdBySid(activity, sid, callback);
        idle();
        AdShowUtils.stopPlayAds(true);
        ads.preCacheAd(activity, true, sid, callback);
        // With stopPlayAds(false) set before the looper runs, this precache-and-show gives no
        // event in the expected list.
        AdShowUtils.stopPlayAds(false);
        idle();
        AdShowUtils.stopPlayAds(true);
        ads.preCacheAd(activity, true, sid, callback);
        // The unknown sid gives "error no slot", which the expected list places ahead of the show
        // from the precache just above.
        ads.showAdBySid(activity, "none", callback);
        idle();
        String show = "show 3290002 mintegral INTERSTITIAL 0.01";
        assertEquals(asList("init", show, "close 3290002", "error no slot", show, "close 3290002"), events);
    }

    @Test
    public void bannerAndNativeGoIntoTheContentAndOut() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is 50 dp high at the bottom and the native box sits at the top; each is a
        // tagged FrameLayout holding one ad view.
        ads.showBanner(activity, 50);
        ads.showNative(0, activity);
        idle();
        FrameLayout banner = content.findViewWithTag("adsmodule_banner");
        FrameLayout nativeBox = content.findViewWithTag("adsmodule_native");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(asList(PxUtils.dp2px(50), Gravity.BOTTOM, 1, Gravity.TOP, 1), asList(lp.height, lp.gravity,
                banner.getChildCount(), ((FrameLayout.LayoutParams) nativeBox.getLayoutParams()).gravity, nativeBox.getChildCount()));
        ads.destroyBanner(activity);
        ads.destroyNative(activity);
        ads.showNative(1, activity);
        // Destroying before the looper runs leaves no native view, so a show still pending is
        // dropped as well.
        ads.destroyNative(activity);
        idle();
        assertNull(content.findViewWithTag("adsmodule_banner"));
        assertNull(content.findViewWithTag("adsmodule_native"));
    }

    @Test
    public void dialogViewShowsPreloadedNativeAd() {
        // The preload has to finish on the looper before the dialog view asks for an ad.
        NativeAdController.get().preload(activity);
        idle();
        DialogNativeAdContainerView view = new DialogNativeAdContainerView(activity);
        view.loadAd(activity);
        idle();
        // loadAd puts the preloaded ad in as the view's single child.
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void impressionRevenueReachesAdRevenueReporter() {
        ads.showAdBySid(activity, "interstitial", callback);
        idle();
        // The running sum is stored as the raw bits of a double in a long preference, so
        // longBitsToDouble turns it back; one interstitial adds its 0.01.
        long bits = ReportStore.preferences.sharedPreferences.getLong("key_ad_revenue_sum", 0L);
        assertEquals(0.01, Double.longBitsToDouble(bits), 1e-9);
    }
}
