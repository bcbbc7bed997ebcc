/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads.interstitialvastadapter;

import com.yahoo.ads.AdContent;

public class InterstitialVASTAdapter {
    public AdContent adContent;

    public AdContent getAdContent() {
        return adContent;
    }
}
