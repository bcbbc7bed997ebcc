package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.channel.osmintegral.FunModuleAdSlotOsMintegral;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.module.osMintegral.MintegralLoaderFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The ad SDK. init reads the slot config shipped in assets/fun_ad_slots.json
 * ({sid: {width, height, mintegral: {...}, pids: [{id: "placementId:unitId", type, ecpm}]}}) and makes
 * each pid's loader through MintegralLoaderFactory. getAdFactory() loads, checks and shows the
 * ads of a sid.
 */
public final class FunAdSdk {
    public static final String NETWORK = "mintegral";
    static final String CONFIG = "fun_ad_slots.json";

    /** Result of loading a sid: loaded once one of its pids loads, failed once all have failed. */
    public interface LoadListener {
        void onAdLoaded(String sid);

        void onError(String sid, String message);
    }

    /** Each impression: network, ad type (REWARD, INTERSTITIAL, NATIVE), ad unit id, revenue in USD. */
    public interface ImpressionListener {
        void onImpression(String network, String adType, String unitId, double revenue);
    }

    private static final FunAdSdk FACTORY = new FunAdSdk();
    private static boolean initialized;
    private static int appUuid;
    private static FunAdRevenueCallback revenueCallback;
    private static ImpressionListener impressionListener;

    private final Map<String, FunAdSlot> slots = new HashMap<>();
    private final Map<String, List<PidLoader>> loaders = new HashMap<>();

    private FunAdSdk() {
    }

    /** Reads the slot config once; onComplete runs when the SDK is ready (not if the config is unreadable). */
    public static synchronized void init(Context context, Runnable onComplete) {
        if (!initialized) {
            try (InputStream in = context.getAssets().open(CONFIG)) {
                FACTORY.readConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                initialized = true;
            } catch (Exception e) {
                LogPrinter.e("bad slot config: %s", e);
                return;
            }
        }
        if (onComplete != null) onComplete.run();
    }

    private void readConfig(JSONObject config) throws Exception {
        MintegralLoaderFactory creator = new MintegralLoaderFactory();
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String sid = it.next();
            JSONObject slot = config.getJSONObject(sid);
            Map<String, FunModuleAdSlot> modules = new HashMap<>();
            JSONObject mb = slot.optJSONObject(NETWORK);
            if (mb != null) modules.put(NETWORK, new FunModuleAdSlotOsMintegral(mb));
            slots.put(sid, new FunAdSlot(slot.optInt("width"), slot.optInt("height"), modules));
            List<PidLoader> list = new ArrayList<>();
            JSONArray pids = slot.getJSONArray("pids");
            for (int i = 0; i < pids.length(); i++) {
                JSONObject p = pids.getJSONObject(i);
                Ssp.Pid pid = new Ssp.Pid(p.getString("id"), p.getString("type"));
                pid.ecpm = p.optDouble("ecpm", 0);
                PidLoader loader = creator.create(pid);
                if (loader != null) list.add(loader);
            }
            loaders.put(sid, list);
        }
    }

    public static boolean isSdkInitializeComplete() {
        return initialized;
    }

    /** The user's id: it leads every impression's tid. */
    public static void setAppUuid(int uuid) {
        appUuid = uuid;
    }

    public static void setRevenueCallback(FunAdRevenueCallback callback) {
        revenueCallback = callback;
    }

    public static void setImpressionListener(ImpressionListener listener) {
        impressionListener = listener;
    }

    public static FunAdSdk getAdFactory() {
        return FACTORY;
    }

    /** A new impression id (called by the loaders). */
    public static String newTid() {
        return appUuid + "-" + UUID.randomUUID();
    }

    /**
     * Called by the loaders on each impression, with its revenue (the pid's eCPM / 1000): handed to
     * the impression listener, then to the revenue callback.
     */
    public static void onImpression(String adType, String unitId, double revenue) {
        if (impressionListener != null) impressionListener.onImpression(NETWORK, adType, unitId, revenue);
        if (revenueCallback != null) revenueCallback.onRevenueCallback(unitId, revenue);
    }

    private List<PidLoader> loaders(String sid) {
        List<PidLoader> list = loaders.get(sid);
        return list == null ? new ArrayList<>() : list;
    }

    /** Loads every pid of the sid; a template ad needs an Activity as context. */
    public void loadAd(Context context, String sid, LoadListener listener) {
        List<PidLoader> list = loaders(sid);
        if (list.isEmpty()) {
            if (listener != null) listener.onError(sid, "no slot");
            return;
        }
        int[] failed = {0};
        boolean[] loaded = {false};
        for (PidLoader loader : list) {
            loader.load(context, sid, slots.get(sid), new LoadListener() {
                @Override
                public void onAdLoaded(String s) {
                    if (!loaded[0] && listener != null) listener.onAdLoaded(sid);
                    loaded[0] = true;
                }

                @Override
                public void onError(String s, String message) {
                    if (++failed[0] == list.size() && !loaded[0] && listener != null) listener.onError(sid, message);
                }
            });
        }
    }

    public boolean isAdReady(String sid) {
        for (PidLoader loader : loaders(sid)) if (loader.isReady()) return true;
        return false;
    }

    /** Shows a ready ad of the sid, full screen when container is null; errors go to onAdError. */
    public boolean showAd(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        List<PidLoader> list = loaders(sid);
        if (list.isEmpty()) {
            listener.onAdError("no slot");
            return false;
        }
        PidLoader pick = list.get(0);
        for (PidLoader loader : list) {
            if (loader.isReady()) {
                pick = loader;
                break;
            }
        }
        return pick.show(activity, container, sid, listener);
    }

    /** The sid's loaded native ad, or null. */
    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        for (PidLoader loader : loaders(sid)) if (loader.isReady()) return loader.getNativeAd2(context, sid);
        return null;
    }

    public void destroyAd(String sid) {
        for (PidLoader loader : loaders(sid)) loader.destroy();
    }
}
