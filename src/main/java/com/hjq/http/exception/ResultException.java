package com.hjq.http.exception;

/** The backend answered with an error code; the message is the backend's. */
public class ResultException extends Exception {
    public final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
