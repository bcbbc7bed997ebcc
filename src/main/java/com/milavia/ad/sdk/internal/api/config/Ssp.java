package com.milavia.ad.sdk.internal.api.config;

/**
 * Supply-side config of the slots.
 */
public class Ssp {
    /** One pid of a slot: its channel id (for Mintegral "placementId:unitId"), loader type and eCPM (USD). */
    public static class Pid {
        public final String pid;
        public final String type;
        public double ecpm;

        public Pid(String pid, String type) {
            this.pid = pid;
            this.type = type;
        }
    }
}
