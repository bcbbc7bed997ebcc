/* Stand-in for the ironSource ad-quality SDK's request context (not served). */
package com.ironsource.adqualitysdk.sdk.ads;

public class RequestContext {
}
