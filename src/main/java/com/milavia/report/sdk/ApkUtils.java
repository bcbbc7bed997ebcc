package com.milavia.report.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;

public class ApkUtils {
    /**
     * The system property "report.url" (scheme://host:port) replaces the origin of defaultUrl and
     * keeps its path; without it defaultUrl is returned.
     */
    public static String getReportUrl(Context context, String defaultUrl) {
        String origin = System.getProperty("report.url");
        if (TextUtils.isEmpty(origin)) return defaultUrl;
        return origin.replaceAll("/+$", "") + URI.create(defaultUrl).getPath();
    }
}
