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
    private final A ad2;
    private final FunNativeAd2Bridger bridger;

    public BaseNativeAd2(NativeType nativeType, A ad2, FunNativeAd2Bridger bridger) {
        this(nativeType, ad2, null, bridger);
    }

    public BaseNativeAd2(NativeType nativeType, A ad2, Object nativeAd, FunNativeAd2Bridger bridger) {
        this.ad2 = ad2;
        this.bridger = bridger;
    }

    @Override
    public void showExpress(Activity activity, ViewGroup container, FunAdInteractionListener listener) {
        ExpressInflater inflater = new ExpressInflater(container, bridger.createExpressView(ad2));
        bridger.showExpress(activity, inflater, null, ad2, this, listener);
    }
}
