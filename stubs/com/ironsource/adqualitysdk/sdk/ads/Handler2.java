/* Stand-in for the ironSource ad-quality SDK's call handler (not served). */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

public interface Handler2 {
    Object handle(List<Object> args, RequestContext context);
}
