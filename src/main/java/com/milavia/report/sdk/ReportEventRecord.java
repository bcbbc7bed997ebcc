/*
 * Holds one report event as fields mirroring the report_event columns: the row id, event key,
 * timestamp and the extras as a map, all public and mutable.
 */
package com.milavia.report.sdk;

import java.util.Map;

public class ReportEventRecord {
        public long rowId;
        public String eventKey;
        public long timestamp;
        public Map<String, Object> extras;

        public ReportEventRecord(long rowId, String eventKey, long timestamp, Map<String, Object> extras) {
            this.rowId = rowId;
            this.eventKey = eventKey;
            this.timestamp = timestamp;
            this.extras = extras;
        }
}
