package com.milavia.report.sdk;

/**
 * Has a single method, so a method reference like ReportUtils::logUploadResult can implement it.
 */
public interface ResultCallback<T> {
    /**
     * Receives the result of an operation.
     *
     * @param result return object
     */
    void onResult(T result);
}
