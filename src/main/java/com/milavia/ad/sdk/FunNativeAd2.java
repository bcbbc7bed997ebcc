package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded native ad. EXPRESS ads show only through showExpress (the channel builds the view);
 * BOTH also show through showCustom (the caller's layout).
 */
public interface FunNativeAd2 {
    enum NativeType { EXPRESS, BOTH }

    NativeType getNativeType();

    void showExpress(Activity activity, ViewGroup container, FunAdInteractionListener listener);

    void showCustom(Activity activity, CustomInflater inflater, FunAdInteractionListener listener);
}
