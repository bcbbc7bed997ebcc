package com.ixdazo.app.coin.manager;

/**
 * These are the callbacks the coin manager makes to the game. CoreManager forwards most of them to
 * the listener that the Unity side registers.
 */
public interface OnGameListener {
    //    回调给游戏提示text
    void showTXTip(String text);

    //    回调游戏  显示进度
    void showProgress();

    //    回调游戏  隐藏进度
    void hideProgress();

    //    回调游戏  消息回调
    void notifyInform(String message);

    //    回调游戏  广告成功
    void onReward(String reward, String cash, double coinsPoint);

    //    回调游戏  激励广告
    void onReward(String reward,String money);

    //    回调游戏  更换Logo
    void changeLogo(String imgUrl, String icon,String bgColor);

    //    回调游戏  更新游戏金币
    void updateBalance(String amount, String amountText,double amountNumber);

    //    回调游戏  广告通知
    void AdsInform(String tk,String networkType,String adId,String tid);

    //    回调游戏  兑换完成
    void haveCompletedTX(String invoiceId);

    //    回调游戏  更新cash 显示
    void freshMoneyTxt();

    void changeIbuCallback(String value);

    /**
     * CoreManager calls this with the money unit when a listener is registered after login.
     */
    void loginCallback(String value);
}
