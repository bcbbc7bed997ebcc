// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Native ads. A request that supports video and gives a video height gets a video campaign, any
 * other an image campaign. Creative URLs start with the setting mbridge.cdn. A registered view
 * logs its impression and reports its clicks.
 */
public class MBNativeHandler extends MBBaseHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        super((String) properties.get("placement_id"), (String) properties.get("unit_id"));
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!fill()) {
                listener.onAdLoadError("no fill");
                return;
            }
            String cdn = System.getProperty("mbridge.cdn", "http://localhost/mb/") + ids.unitId;
            Campaign campaign = new Campaign();
            campaign.appName = "App " + ids.unitId;
            campaign.appDesc = "Ad of unit " + ids.unitId;
            campaign.adCall = "Install";
            campaign.adchoiceWidth = 40;
            campaign.adchoiceHeight = 16;
            Object videoHeight = properties.get("native_video_height");
            if (Boolean.TRUE.equals(properties.get("videoSupport")) && videoHeight instanceof Integer && (Integer) videoHeight > 0) {
                campaign.videoLength = 15;
                campaign.iconUrl = cdn + "/icon.png";
            } else {
                campaign.imageUrl = cdn + "/image.jpg";
            }
            listener.onAdLoaded(Collections.singletonList(campaign), 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> listener.onAdClick(campaign));
        post(() -> listener.onLoggingImpression(0));
    }
}
