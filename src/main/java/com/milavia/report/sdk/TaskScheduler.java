package com.milavia.report.sdk;

/**
 * Runs the periodic work on HandlerHolder.handler: the heartbeat, the event upload and a pending
 * tracking send.
 */
public class TaskScheduler {
    static final long PERIOD = 30 * 60 * 1000L;

    public static final TaskScheduler instance = new TaskScheduler();

    final Runnable task = () -> {
        ReportUtils.reportHeartbeat();
        EventLogger.flush();
        Trackers.trackingSender.sendPending();
        schedule(false);
    };

    /** Replaces any pending run; now runs the work at once, else after one period. */
    public void schedule(boolean now) {
        HandlerHolder.handler.removeCallbacks(task);
        HandlerHolder.handler.postDelayed(task, now ? 0 : PERIOD);
    }
}
