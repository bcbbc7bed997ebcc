package com.hjq.http.bean;

/** A withdraw item: the cash it pays, the coins it costs and the channel that pays it. */
public class Commoditys {
    public String id, currencyCode, channelName, color, icon;
    public double cash, goldCoin;
    public boolean newbie;

    public double getGoldCoin() {
        return goldCoin;
    }

    public double getCash() {
        return cash;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isNewbie() {
        return newbie;
    }
}
