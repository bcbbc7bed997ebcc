package com.hjq.http.bean;

/** What the backend says about the user. */
public class UserDetailBean {
    public long uid;
    public boolean ibu;
    public double totalCoin, totalCash, rate;
    public String currency = "", unit = "";
    public boolean pvLimit;
}
