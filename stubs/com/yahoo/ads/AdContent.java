/* Stand-in for the Yahoo ads SDK type of this name (not served): only what YasAdsBridge names. */
package com.yahoo.ads;

import java.util.Map;

public class AdContent {
    public final String content;
    public final Map<String, Object> metadata;

    public AdContent(String content, Map<String, Object> metadata) {
        this.content = content;
        this.metadata = metadata;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }
}
