/*
 * Holds the coins and cash of one granted award, as MainFun.getAward reads them from the answer.
 */
package com.hjq.http.bean;

public class AwardBean {
    public final double goldCoinAward, currencyReward;

    public AwardBean(double goldCoinAward, double currencyReward) {
        this.goldCoinAward = goldCoinAward;
        this.currencyReward = currencyReward;
    }

    public double getGoldCoinAward() {
        return goldCoinAward;
    }

    public double getCurrencyReward() {
        return currencyReward;
    }
}
