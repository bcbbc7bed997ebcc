/*
 * Converts dp to pixels by system density, rounded: 10 dp at 2.75 gives 28.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.content.res.Resources;

public class PxUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
