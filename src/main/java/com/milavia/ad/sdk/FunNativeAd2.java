package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded native ad; it shows through showExpress (the channel builds the view).
 */
public interface FunNativeAd2 {
    enum NativeType { EXPRESS, BOTH }

    void showExpress(Activity activity, ViewGroup container, FunAdInteractionListener listener);
}
