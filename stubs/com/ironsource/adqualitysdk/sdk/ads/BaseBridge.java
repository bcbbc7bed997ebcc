/* Stand-in for the ironSource ad-quality SDK's bridge base (not served): a bridge names its SDK and answers calls by name. */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.Map;

public abstract class BaseBridge {
    public final String name;

    public BaseBridge(String name) {
        this.name = name;
    }

    abstract String getSdkVersion();

    abstract Map<String, Handler2> createHandlerMap();

    abstract Class classForName(String className);
}
