/*
 * Defines how a channel renders native ads for BaseNativeAd2. createExpressView builds a view from
 * the raw ad object, and showExpress then receives that view inside an ExpressInflater, together
 * with the ad and its interaction listener.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;

/**
 * A channel's rendering of its native ads for BaseNativeAd2.
 */
public abstract class FunNativeAd2Bridger {
    public FunNativeAd2Bridger(ReporterPidLoader pidLoader) {
    }

    public abstract View createExpressView(Object raw);

    public abstract void showCustom(Activity activity, CustomInflater inflater, String token, Object raw, BaseNativeAd2 ad, FunAdInteractionListener listener);

    public abstract void showExpress(Activity activity, ExpressInflater inflater, String token, Object raw, BaseNativeAd2 ad, FunAdInteractionListener listener);
}
