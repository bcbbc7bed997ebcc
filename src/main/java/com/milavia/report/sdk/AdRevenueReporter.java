/*
 * Adds each ad revenue callback to a running total kept in shared preferences as double bits. Once
 * the total reaches 0.01 and remote config enables Firebase, it logs one Firebase Analytics event
 * and a local event record, then resets the total to zero. Otherwise the total is saved and
 * carries over to later callbacks.
 */
package com.milavia.report.sdk;

import android.util.Log;

import com.milavia.ad.sdk.FunAdRevenueCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdRevenueReporter implements FunAdRevenueCallback {
    @Override
    public void onRevenueCallback(String unitId, double revenue) {
        ReportPreferences preferences = ReportStore.preferences;
        // The accumulated revenue is persisted as the raw bits of a double
        double summary = Double.longBitsToDouble(preferences.sharedPreferences.getLong("key_ad_revenue_sum", 0L));
        if (ReportCore.config.isLogEnabled()) {
            Log.e("FunReportSdk", "onRevenueCallback summary = " + summary + " , revenue = " + revenue);
        }
        summary += revenue;
        // Example: a stored 0.004 plus revenue 0.007 gives 0.011 and passes. A stored 0.004 plus
        // 0.005 gives 0.009 and is only saved.
        if (summary >= 0.01) {
            RemoteConfig remoteConfig = ReportStore.getRemoteConfig();
            if (remoteConfig != null && remoteConfig.firebaseEnabled != 0) {
                if (ReportCore.config.isLogEnabled()) {
                    Log.e("FunReportSdk", "收益已达到1美分，上报firebase");
                }
                FirebaseAnalytics.getInstance(ReportCore.appContext).logEvent("Toal_Ads_Revenue_001", null);
                EventLogger.log("Toal_Ads_Revenue_001", System.currentTimeMillis(), null);
                summary = 0;
            }
        }
        preferences.sharedPreferences.edit().putLong("key_ad_revenue_sum", Double.doubleToRawLongBits(summary)).apply();
    }
}
