/*
 * Filled field by field by MainFun.order from one backend order.
 */
package com.hjq.http.bean;

/** A withdrawal order. */
public class OrderBean {
    public String id, currency, channel, status;
    public double cash;
    public long time;
}
