/*
 * Singleton facade the game calls into: setters configure it in a chain, then initData stores the
 * Application, starts reporting and fetches the backend config in the background. The other
 * methods delegate to CoinRewardHelper, MainFun, AdShowUtils and WithdrawModel. Call initData
 * before initAds or initControlAds, because both pass on the application it saves. The flags in
 * dataBean read false until the config request succeeds and replaces the bean.
 */
package com.ixdazo.app.coin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.bean.RecommendBean;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.model.WithdrawModel;
import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.ads.AdShowUtils;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.milavia.report.sdk.FunReportConfig;
import com.milavia.report.sdk.ReportCore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import core.EventReporter;
import sdk.common.util.ContextHolder;

/**
 * The coin manager: starts the app's modules and answers the game's calls through CoinRewardHelper,
 * the cash module and the ads module.
 */
public class CoinManager {
    public static CoinManager instance;
    public OnGameListener onGameListener;
    public boolean printLog;
    public Class<? extends Activity> mainActivity;
    public boolean idUpdate;
    public Application application;
    /**
     * Starts as a default bean (flags false, strings empty) and is swapped whole when the config
     * arrives; a failed request or bad JSON keeps the current one.
     */
    public DataBean dataBean = new DataBean();

    /**
     * Synchronized so that two threads calling it at the same time cannot each build their own
     * manager.
     */
    public static synchronized CoinManager getInstance() {
        if (instance == null) {
            instance = new CoinManager();
        }
        return instance;
    }

    public CoinManager setOnGameListener(OnGameListener listener) {
        onGameListener = listener;
        return this;
    }

    public OnGameListener getOnGameListener() {
        return onGameListener;
    }

    /**
     * printLog is read once, by initData's ReportCore.init, so it must be set before initData to
     * take effect.
     */
    public CoinManager setPrintLog(boolean printLog) {
        this.printLog = printLog;
        return this;
    }

    public boolean getPrintLog() {
        return printLog;
    }

    public CoinManager setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public CoinManager setIdUpdate(boolean idUpdate) {
        this.idUpdate = idUpdate;
        return this;
    }

    public void initData(Application app) {
        application = app;
        ContextHolder.context = app;
        Utils.init(app);
        ReportCore.init(app, new FunReportConfig(printLog, false));
        app.registerReceiver(new NetStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The request is asynchronous: initData returns before dataBean is filled, so the flag
        // getters may still read the defaults right after it.
        MainFun.getInstance().getAppConfig(null, new OnHttpListener<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                try {
                    dataBean = DataBean.fromJson(new JSONObject(result.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void initGame(LifecycleOwner owner, Activity activity) {
        CoinRewardHelper.init(owner, activity);
    }

    /**
     * application is null until initData runs, and AdShowUtils.init calls getApplicationContext on
     * it.
     */
    public void initAds(AbstractSDKListener listener) {
        AdShowUtils.init(application, listener);
    }

    /**
     * The owner is not used here; this does the same as initAds.
     */
    public void initControlAds(AbstractSDKListener listener, LifecycleOwner owner) {
        AdShowUtils.init(application, listener);
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public boolean isUseRewardDialog() {
        return dataBean.use_reward_dialog;
    }

    public boolean isShowNewbie() {
        return dataBean.show_newbie;
    }

    public boolean isShowCoinTipDialog() {
        return dataBean.show_coin_tip_dialog;
    }

    public void ReportSend(String name, HashMap<String, Object> params) {
        EventReporter.logEvent(name, params);
    }

    /** No sound files ship with the app: each audio number plays its own short tone. */
    public void playAudio(int type) {
        // The tone is offset from TONE_PROP_BEEP by type, so type 0 plays that beep and type 1 the
        // next ToneGenerator constant, at volume 80 of 100 for 300 ms, with a new generator on
        // each call.
        new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP + type, 300);
    }

    public List<RecommendBean> getRecommend() {
        return MainFun.getInstance().getRecommends();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The uid is turned into text with String.valueOf, so a uid of 12345 comes back as "12345".
     */
    public String getUserId() {
        return String.valueOf(MainFun.getInstance().getUid());
    }

    public String getUserMoney() {
        return CoinRewardHelper.getUserMoneyText();
    }

    public double getUserCoin() {
        return CoinRewardHelper.getUserCoin();
    }

    public String getRate() {
        return String.valueOf(MainFun.getInstance().user.rate);
    }

    public boolean isIBU() {
        return MainFun.getInstance().isIBU();
    }

    public boolean isRewardAdReady() {
        return CoinRewardHelper.isRewardAdReady();
    }

    public void launchCash() {
        CoinRewardHelper.launchWithdrawPage();
    }

    public void playAdsVideo(boolean isVideo) {
        CoinRewardHelper.showRewardVideo(isVideo);
    }

    public void showDialog(int type) {
        CoinRewardHelper.showRewardDialog(type);
    }

    public void callUpdateBalance() {
        CoinRewardHelper.onDataReady();
    }

    public void showNative(int direct) {
        CoinRewardHelper.showNativeAd(direct);
    }

    public void destroyNative() {
        CoinRewardHelper.destroyNativeAd();
    }

    public void showBanner() {
        CoinRewardHelper.showBanner();
    }

    public void destroyBanner() {
        CoinRewardHelper.destroyBanner();
    }

    public void stopPlayAd() {
        CoinRewardHelper.stopAds();
    }

    /**
     * playAds is reset to true first, because an earlier stopPlayAds(false) would otherwise drop
     * this show once the interstitial finishes loading.
     */
    public void showInterstitialAds(Activity activity, RewardShowCallback callback) {
        AdShowUtils.stopPlayAds(true);
        AdShowUtils.getInstance().showAdBySid(activity, AdsConfig.getInstance().getInterstitialSid(), callback);
    }

    /** Fetches the withdraw items again and refreshes the balance and channel logo from them. */
    public void forceChannel(Activity activity) {
        WithdrawModel.INSTANCE.getBaseWithdrawItem(CoinRewardHelper.getLifecycleOwner(), true, new OnWithdrawItemListener() {
            @Override
            public void withdrawSuccess() {
                CoinRewardHelper.updateBalance();
            }

            // On failure nothing is refreshed, and the shown balance stays as it was.
            @Override
            public void withdrawFail() {
            }
        });
    }
}
