/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads.support;

public class YASActivity {
    public static class YASActivityConfig {
    }
}
