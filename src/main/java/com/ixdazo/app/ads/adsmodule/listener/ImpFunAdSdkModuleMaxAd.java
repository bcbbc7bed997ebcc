package com.ixdazo.app.ads.adsmodule.listener;

import com.ixdazo.app.ads.adsmodule.bean.AdInfos;
import com.milavia.ad.sdk.FunAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's impression listener: keeps each impression's AdInfos under its ad unit id until the
 * show's onAdShow has read it (the SDK reports the impression before onAdShow).
 */
public class ImpFunAdSdkModuleMaxAd implements FunAdSdk.ImpressionListener {
    private static final ImpFunAdSdkModuleMaxAd INSTANCE = new ImpFunAdSdkModuleMaxAd();
    private final Map<String, AdInfos> infos = new HashMap<>();

    public static ImpFunAdSdkModuleMaxAd getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void onImpression(String network, String adType, String unitId, double revenue) {
        infos.put(unitId, new AdInfos(network, adType, revenue, unitId));
    }

    public synchronized AdInfos getAdInfoByKey(String key) {
        return infos.get(key);
    }

    public synchronized int getInfoMapSize() {
        return infos.size();
    }

    public synchronized void removeAdInfo(String key) {
        infos.remove(key);
    }
}
