package com.hjq.http.model2;

/** One answer of the backend: its code, message and data. */
public class HttpData<T> {
    public final int code;
    public final String msg;
    public final T data;

    public HttpData(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
