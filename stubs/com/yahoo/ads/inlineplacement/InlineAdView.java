/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads.inlineplacement;

import com.yahoo.ads.AdSession;

public class InlineAdView {
    public String placementId;
    public AdSession adSession;

    public String getPlacementId() {
        return placementId;
    }

    public AdSession getAdSession() {
        return adSession;
    }

    public interface InlineAdListener {
    }
}
