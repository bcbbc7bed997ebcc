package com.hjq.http.listener;

/** Receives a backend answer on the main thread. */
public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
