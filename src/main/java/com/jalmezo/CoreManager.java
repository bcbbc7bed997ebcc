/*
 * Bridges the Unity game to CoinManager through a lazily created singleton. init starts Firebase,
 * registers an OnGameListener with CoinManager and fetches remote config. CoinManager callbacks
 * are forwarded to gameListener, the listener the game registers through setGameListener. When no
 * listener is set yet, the login flag, the last tip and the last inform message are kept and
 * replayed on registration. The other methods pass game requests straight to CoinManager, or read
 * logo and config strings that init's callbacks stored in PreferenceStore.
 */
package com.jalmezo;

import sdk.common.util.ContextHolder;
import sdk.common.util.LogUtil;
import sdk.common.util.PreferenceStore;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hjq.http.mainfun.MainFun;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.OnGameListener;
import com.unity3d.player.UnityPlayer;

public class CoreManager {

    public static CoreManager instance;
    /**
     * Null until setGameListener stores one; every forwarding callback checks it and drops or
     * parks the event while it is null.
     */
    public OnGameListener gameListener;
    /**
     * Set by loginCallback and never cleared in this class, so every later setGameListener call
     * replays a login.
     */
    public boolean loggedIn =false;
    /**
     * Only the latest value is kept, so a second tip before registration overwrites the first; it
     * is never cleared, so each later setGameListener call shows it again.
     */
    public String pendingTip;
    public String pendingInform;


    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static CoreManager getInstance() {
        if (instance == null) {
            synchronized (CoreManager.class) {
                if (instance == null) {
                    instance = new CoreManager();
                }
            }
        }
        return instance;
    }

    // 初始化游戏回调给unity
    public void init(Application application) {
        // Firebase is set up before anything else so that the FirebaseRemoteConfig.getInstance
        // call at the end of init has a default app to use.
        FirebaseApp.initializeApp(application);


        // The chain registers the listener, turns log printing off, sets GameUnityActivity as the
        // main activity and turns the id update off before initData runs with the application.
        CoinManager.getInstance().setOnGameListener(new OnGameListener() {

            @Override
            public void showTXTip(final String text) {
                if( gameListener!=null) {
                    gameListener.showTXTip(text);
                } else {
                    // With no listener yet, the tip is parked for setGameListener to replay.
                    pendingTip = text;
                }
            }

            // Left empty, so show requests never reach the game while hide requests do.
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {
                if(gameListener!=null) {
                    gameListener.hideProgress();
                }
            }

            @Override
            public void notifyInform(final String message) {
                if( gameListener!=null) {
                    LogUtil.log("CoreManager", "onReward back to unity");
                    gameListener.notifyInform(message);
                } else {
                    LogUtil.log("CoreManager", "notifyInform no listener");
                    pendingInform = message;
                }
            }

            // This two-argument overload is ignored; only the three-argument onReward reaches the
            // game.
            @Override
            public void onReward(String reward,String money) {

            }

            @Override
            public void onReward(String reward, String cash, double coinsPoint) {
                if( gameListener!=null) {
                    LogUtil.log("CoreManager", "onReward back to unity");
                    gameListener.onReward(reward, cash, coinsPoint);
                } else {
                    // Unlike tips and informs, a reward that arrives with no listener is not kept,
                    // only logged.
                    LogUtil.log("CoreManager", "onReward no listener");
                }
            }

            @Override
            public void changeLogo(String imgUrl, String icon,String bgColor) {
                // Logo data is stored rather than forwarded. getBigLogoPath, getSmallLogoPath and
                // getLogoBgColor read these same keys and return empty strings until this has run.
                PreferenceStore.getInstance(ContextHolder.context).putString("key_big_logo", imgUrl);
                PreferenceStore.getInstance(ContextHolder.context).putString("key_small_logo", icon);
                PreferenceStore.getInstance(ContextHolder.context).putString("key_logo_bg", bgColor);

            }

            @Override
            public void updateBalance(String amount, String amountText,double amountNumber) {
                if(gameListener!=null) {
                    gameListener.updateBalance(amount, amountText,amountNumber);
                }
            }

            // Ad notifications stop here and are not passed to the game.
            @Override
            public void AdsInform(String tk,String networkType,String adId,String tid) {

            }

            @Override
            public void haveCompletedTX(String invoiceId) {
                if(gameListener!=null) {
                    gameListener.haveCompletedTX(invoiceId);
                }
            }

            @Override
            public void freshMoneyTxt() {

            }

            @Override
            public void changeIbuCallback(String value) {
                if(gameListener!=null) {
                    gameListener.changeIbuCallback(value);
                }
            }

            @Override
            public void loginCallback(String value) {
                // Login is recorded, so a listener that setGameListener registers later still
                // receives loginCallback; one that is already registered receives it now.
                loggedIn=true;
                if(gameListener!=null) {
                    gameListener.loginCallback(value);
                }
            }

        }).setPrintLog(false).setMainActivity(GameUnityActivity.class).setIdUpdate(false).initData(application);

        // The fetch is asynchronous, so getGameConfig returns an empty string until it first
        // succeeds; a failed fetch leaves any value stored earlier in place.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                LogUtil.log("CoreManager", "FirebaseRemoteConfig fetchAndActivate onComplete");
                if(task.isSuccessful()) {
                    String gameConfig = FirebaseRemoteConfig.getInstance().getString("GameConfig");
                    PreferenceStore.getInstance(ContextHolder.context).putString("key_firebase", gameConfig);
                }
            }
        });

    }



    /**
     * Replays in a fixed order: login first, then the pending tip, then the pending inform. The
     * login replay passes getMoneyUnit, not the value first given to loginCallback. A null
     * argument throws once any replay fires.
     */
    public void setGameListener(OnGameListener listenerCore) {
        gameListener = listenerCore;
        if(loggedIn){
            gameListener.loginCallback(getMoneyUnit());
        }
        if (!TextUtils.isEmpty(pendingTip)) {
            gameListener.showTXTip(pendingTip);
        }
        if (!TextUtils.isEmpty(pendingInform)) {
            gameListener.notifyInform(pendingInform);
        }
    }

    public void launchCash() {
        CoinManager.getInstance().launchCash();
        CoinManager.getInstance().getDataBean().getFirebase_config();
    }

    public void showInterAd() {
        // The ad opens on the activity Unity is running in; both callbacks are empty, so the game
        // hears nothing when the ad shows or closes.
        CoinManager.getInstance().showInterstitialAds(UnityPlayer.currentActivity, new RewardShowCallback() {
            @Override
            public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {

            }

            @Override
            public void onAdClose(String adSource, String adId, String placement) {

            }
        });
    }

    public void showNative(int direct){
        CoinManager.getInstance().showNative(direct);
    }

    public void forceChannel() {
        CoinManager.getInstance().forceChannel(UnityPlayer.currentActivity);
    }

    public void showBanner() {
        CoinManager.getInstance().showBanner();
    }

    public boolean hasRecommends() {
        return CoinManager.getInstance().getRecommend().size() > 0;
    }

    public void closeBanner() {
        CoinManager.getInstance().destroyBanner();
    }

    public void destroyNative() {
        CoinManager.getInstance().destroyNative();
    }

    public boolean isIBU() {
        return CoinManager.getInstance().isIBU();
    }

    public String getMoneyUnit() {
        return MainFun.getInstance().getMoneyUnit();
    }

    public void playRewardedVideo(boolean isVideo) {
        CoinManager.getInstance().playAdsVideo(isVideo);
    }

    public boolean isRewardAdReady() {
        return CoinManager.getInstance().isRewardAdReady();
    }

    public void callUpdateBalance() {
        CoinManager.getInstance().callUpdateBalance();
    }

    public void showDialog(int type) {
        CoinManager.getInstance().showDialog(type);
    }

    public String getLanguage() {
        return CoinManager.getInstance().getLanguage();
    }

    public String getUserId() {
        return CoinManager.getInstance().getUserId();
    }

    public String getUserMoney() {
        return CoinManager.getInstance().getUserMoney();
    }

    public double getUserCoin() {
        return CoinManager.getInstance().getUserCoin();
    }

    public String getRate() {
        return CoinManager.getInstance().getRate();
    }

    public void stopPlayAd() {
        CoinManager.getInstance().stopPlayAd();
    }

    public String getBigLogoPath() {
        return PreferenceStore.getInstance(ContextHolder.context).getPreferences().getString("key_big_logo","");
    }

    public String getSmallLogoPath() {
        return PreferenceStore.getInstance(ContextHolder.context).getPreferences().getString("key_small_logo","");
    }

    public String getLogoBgColor() {
        return PreferenceStore.getInstance(ContextHolder.context).getPreferences().getString("key_logo_bg","");
    }

    public String getGameConfig() {
        return PreferenceStore.getInstance(ContextHolder.context).getPreferences().getString("key_firebase","");
    }
}
