package com.milavia.report.sdk;

/**
 * Settings the app hands to ReportCore.init.
 */
public class FunReportConfig {
    public boolean logEnabled;
    /** When true, init clears every stored mark (reported keys, interval times, revenue sum). */
    public boolean needClearEvents;

    public FunReportConfig(boolean logEnabled, boolean needClearEvents) {
        this.logEnabled = logEnabled;
        this.needClearEvents = needClearEvents;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isNeedClearEvents() {
        return needClearEvents;
    }
}
