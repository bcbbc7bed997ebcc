/*
 * Contract for one pid's loader. load fetches an ad and answers the listener. isReady and show act
 * on the loaded ad, getNativeAd2 hands it out as a native ad, and destroy releases it.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;

/**
 * Loads and shows the ads of one pid.
 */
public interface PidLoader {
    void load(Context context, String sid, FunAdSlot slot, FunAdSdk.LoadListener listener);

    boolean isReady();

    boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener);

    FunNativeAd2 getNativeAd2(Context context, String sid);

    void destroy();
}
