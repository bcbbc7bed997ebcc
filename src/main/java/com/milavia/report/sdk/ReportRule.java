/*
 * Report rule parsed from a JSON object. Absent keys give an empty string for type and event and 0
 * for next and currentTime.
 */
package com.milavia.report.sdk;

import org.json.JSONObject;

public class ReportRule {
    public String type;
    public String event;
    public long currentTime;
    public int next;

    public static ReportRule fromJson(JSONObject jsonObject) {
        ReportRule rule = new ReportRule();
        rule.type = jsonObject.optString("type");
        rule.event = jsonObject.optString("event");
        rule.next = jsonObject.optInt("next", 0);
        rule.currentTime = jsonObject.optLong("currentTime", 0);
        return rule;
    }
}
