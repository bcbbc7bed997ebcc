// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

/** A native ad the stand-in serves: an image ad, or a video ad when videoLength > 0. */
public class Campaign {
    String appName, appDesc, adCall, imageUrl, iconUrl;
    int videoLength, adchoiceWidth, adchoiceHeight;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public int getAdchoiceSizeWidth() {
        return adchoiceWidth;
    }

    public int getAdchoiceSizeHeight() {
        return adchoiceHeight;
    }
}
