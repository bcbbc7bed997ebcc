/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads;

public class CreativeInfo {
    public final String creativeId;
    public final String demandSource;

    public CreativeInfo(String creativeId, String demandSource) {
        this.creativeId = creativeId;
        this.demandSource = demandSource;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getDemandSource() {
        return demandSource;
    }
}
