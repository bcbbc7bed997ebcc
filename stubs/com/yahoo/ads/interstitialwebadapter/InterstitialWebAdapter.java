/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads.interstitialwebadapter;

import com.yahoo.ads.AdContent;

public class InterstitialWebAdapter {
    public AdContent adContent;

    public AdContent getAdContent() {
        return adContent;
    }
}
