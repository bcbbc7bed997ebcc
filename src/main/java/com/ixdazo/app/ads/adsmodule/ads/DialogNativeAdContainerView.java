package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunNativeAd2;

/**
 * The native ad of a reward dialog: shows the native slot's ad inside itself.
 */
public class DialogNativeAdContainerView extends FrameLayout {
    public DialogNativeAdContainerView(Context context) {
        super(context);
    }

    /** Shows the native slot's ad here, loading one first when none is ready (see NativeAdController). */
    public void loadAd(Activity activity) {
        String sid = AdsConfig.getInstance().getNativeSid();
        AdShowUtils.loadThen(activity, sid, () -> {
            FunNativeAd2 ad = FunAdSdk.getAdFactory().getNativeAd2(activity, sid);
            if (ad != null) ad.showExpress(activity, this, AdShowUtils.LOG);
        }, AdShowUtils.LOG);
    }

    /** The plain background: solid white. */
    public void setBackgroundStyle() {
        setBackgroundColor(Color.WHITE);
    }
}
