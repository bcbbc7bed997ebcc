/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads;

public class YASAds {
    public static String siteId;
    public static SDKInfo sdkInfo;

    public static String getSiteId() {
        return siteId;
    }

    public static SDKInfo getSDKInfo() {
        return sdkInfo;
    }
}
