/*
 * Robolectric tests of the Mintegral channel, driven through the FunAdSdk facade. Each test loads
 * a slot by id and idles the main looper so the load completes, then shows the ad. It then
 * compares the whole ordered list of strings that the two listeners appended to events.
 * FunAdSdk.getAdFactory() is shared between tests, so setUp destroys slots that earlier tests may
 * have loaded. The last test checks how MintegralLoaderFactory turns a pid's "placement:unit"
 * string and type name into a loader.
 */
package com.milavia.module.osMintegral;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.osmintegral.R;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralChannelTest {
    /**
     * One string per callback, in arrival order; because tests compare the full list, both the
     * order and the number of callbacks matter.
     */
    private final List<String> events = new ArrayList<>();
    private final FunAdInteractionListener listener = new FunAdInteractionListener() {
        @Override
        public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
            events.add("show " + adSource + " " + adId + " " + placement);
        }

        @Override
        public void onAdClicked(String adSource, String adId, String placement) {
            events.add("click");
        }

        @Override
        public void onAdClose(String adSource, String adId, String placement) {
            events.add("close");
        }

        @Override
        public void onRewardedVideo(String adSource, String adId, String placement) {
            events.add("reward");
        }

        @Override
        public void onAdError(String msg) {
            events.add("error " + msg);
        }
    };
    private final FunAdSdk.LoadListener loadListener = new FunAdSdk.LoadListener() {
        @Override
        public void onAdLoaded(String sid) {
            events.add("loaded " + sid);
        }

        @Override
        public void onError(String sid, String message) {
            events.add("load error " + message);
        }
    };
    private final FunAdSdk ads = FunAdSdk.getAdFactory();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        FunAdSdk.init(activity, () -> done[0] = true);
        // init must call its callback before returning, since done[0] is checked straight after
        // the call.
        assertTrue(done[0] && FunAdSdk.isSdkInitializeComplete());
        for (String sid : asList("reward_video", "interstitial", "banner", "native")) ads.destroyAd(sid); // ads left by other tests
    }

    /**
     * Runs every task queued on the main Looper; loads only complete here, which is why isAdReady
     * is false before idle() and true after.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        List<Double> revenues = new ArrayList<>();
        FunAdSdk.setRevenueCallback((unitId, revenue) -> revenues.add(revenue));
        FunAdSdk.setImpressionListener((network, adType, unitId, revenue) -> events.add("imp " + network + " " + adType + " " + unitId));
        // Showing before any load adds "error no ad" and returns without a load error, which is
        // why that string comes first in the expected list.
        ads.showAd(activity, null, "reward_video", listener);
        ads.loadAd(activity, "reward_video", loadListener);
        assertFalse(ads.isAdReady("reward_video"));
        idle();
        assertTrue(ads.isAdReady("reward_video"));
        assertTrue(ads.showAd(activity, null, "reward_video", listener));
        idle();
        // The impression comes before the show event and the reward before close; the show string
        // carries adSource, adId 3290001 and placement 1290001.
        assertEquals(asList("error no ad", "loaded reward_video", "imp mintegral REWARD 3290001",
                "show mintegral 3290001 1290001", "reward", "close"), events);
        assertEquals(1, revenues.size());
        // One revenue value of 0.02, compared as a double within 1e-9.
        assertEquals(0.02, revenues.get(0), 1e-9);
        // Showing uses up the loaded ad, so the slot is no longer ready.
        assertFalse(ads.isAdReady("reward_video"));
    }

    @Test
    public void interstitialShowsAndCloses() {
        ads.loadAd(activity, "interstitial", loadListener);
        idle();
        assertTrue(ads.showAd(activity, null, "interstitial", listener));
        // A second show before idling returns false and reports "error ad not ready", because the
        // first show already took the loaded ad.
        assertFalse(ads.showAd(activity, null, "interstitial", listener));
        idle();
        assertEquals(asList("loaded interstitial", "error ad not ready", "show mintegral 3290002 1290002", "close"), events);
    }

    @Test
    public void nativeUnifiedBuildsImageAndVideoViews() {
        FrameLayout container = new FrameLayout(activity);
        ads.loadAd(activity, "banner", loadListener);
        idle();
        // This slot needs a container: a null container makes showAd return false and report
        // "error View Null".
        assertFalse(ads.showAd(activity, null, "banner", listener));
        assertTrue(ads.showAd(activity, container, "banner", listener));
        idle();
        // The unified native ad view is the container's first child, and it holds the image view;
        // clicking the view records "click".
        View image = container.getChildAt(0);
        assertTrue(image.findViewById(R.id.mb_img_view) != null);
        image.performClick();

        ads.loadAd(activity, "native", loadListener);
        idle();
        FunNativeAd2 ad = ads.getNativeAd2(activity, "native");
        ad.showExpress(activity, container, listener);
        idle();
        // The video ad's view has a media view and no image view; a click on the media view gives
        // the second "click".
        View video = container.getChildAt(0);
        video.findViewById(R.id.mb_media_view).performClick();
        assertNull(video.findViewById(R.id.mb_img_view));
        assertEquals(asList("loaded banner", "error View Null", "show mintegral 3290003 1290003", "click",
                "loaded native", "show mintegral 3290004 1290004", "click"), events);
    }

    @Test
    public void nativeTemplateLoadsAtSlotSizeAndShowsInContainer() {
        // Loading with the application context reports "load error NoA", while the same slot
        // loaded with the activity succeeds.
        ads.loadAd(activity.getApplicationContext(), "native_template", loadListener);
        ads.loadAd(activity, "native_template", loadListener);
        idle();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(ads.showAd(activity, container, "native_template", listener));
        idle();
        View view = container.getChildAt(0);
        // The shown view is laid out at 320 by 250 dp, converted to pixels with PxUtils.dp2px.
        assertEquals(PxUtils.dp2px(320), view.getLayoutParams().width);
        assertEquals(PxUtils.dp2px(250), view.getLayoutParams().height);
        // A slot of width 0 and height 0 given straight to the loader fails with "load error bad
        // size".
        new NativeTemplateLoader(new Ssp.Pid("1:2", "mbNativeTemplate"), "1", "2")
                .load(activity, "t", new FunAdSlot(0, 0, new HashMap<>()), loadListener);
        assertEquals(asList("load error NoA", "loaded native_template", "show mintegral 3290005 1290005",
                "load error bad size"), events);
    }

    @Test
    public void factoryMakesFourLoadersAndRejectsBadPids() {
        MintegralLoaderFactory factory = new MintegralLoaderFactory();
        // The pid "11:22" splits at the colon into placementId "11" and unitId "22".
        MintegralPidLoader<?> loader = (MintegralPidLoader<?>) factory.create(new Ssp.Pid("11:22", "mbRewardVideo"));
        assertTrue(loader instanceof MintegralRewardVideo);
        assertEquals("11 22", loader.placementId + " " + loader.unitId);
        assertTrue(factory.create(new Ssp.Pid("1:2", "mbInterstitial")) instanceof InterstitialLoader);
        assertTrue(factory.create(new Ssp.Pid("1:2", "mbNativeUnified")) instanceof NativeLoader);
        assertTrue(factory.create(new Ssp.Pid("1:2", "mbNativeTemplate")) instanceof NativeTemplateLoader);
        // A pid string needs exactly two non-empty parts around one colon: "12" has no colon, "1:"
        // and ":2" have an empty part, and "1:2:3" has three parts, so each gives null.
        for (String id : new String[]{"12", "1:", ":2", "1:2:3"}) {
            assertNull(factory.create(new Ssp.Pid(id, "mbRewardVideo")));
        }
        // A type name the factory does not know also gives null.
        assertNull(factory.create(new Ssp.Pid("1:2", "mbBanner")));
    }
}
