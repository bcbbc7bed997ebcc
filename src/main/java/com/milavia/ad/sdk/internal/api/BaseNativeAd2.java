/*
 * Wraps a channel's raw native ad so it can be shown through FunNativeAd2, and hands every showing
 * to a FunNativeAd2Bridger.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeAd2;

/**
 * A native ad backed by a channel's raw ad object and shown through its bridger.
 */
public class BaseNativeAd2<A> implements FunNativeAd2 {
    private final A raw;
    private final FunNativeAd2Bridger bridger;

    public BaseNativeAd2(NativeType nativeType, A raw, FunNativeAd2Bridger bridger) {
        this(nativeType, raw, null, bridger);
    }

    public BaseNativeAd2(NativeType nativeType, A raw, Object nativeAd, FunNativeAd2Bridger bridger) {
        this.raw = raw;
        this.bridger = bridger;
    }

    @Override
    public void showExpress(Activity activity, ViewGroup container, FunAdInteractionListener listener) {
        // The bridger builds the view from the raw ad first. The ExpressInflater pairs that view
        // with the caller's container before the bridger's showExpress renders it.
        ExpressInflater inflater = new ExpressInflater(container, bridger.createExpressView(raw));
        bridger.showExpress(activity, inflater, null, raw, this, listener);
    }
}
