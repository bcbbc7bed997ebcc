package com.hjq.http.bean;

/** An app the backend recommends. */
public class RecommendBean {
    public String name, url;
}
