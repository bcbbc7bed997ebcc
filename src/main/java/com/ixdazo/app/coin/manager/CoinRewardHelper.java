/*
 * Connects a game listener to ad playback, reward crediting and withdraw progress, using static
 * methods that all share one static state. init stores the activity and lifecycle owner, then
 * fetchUserData loads the user and calls initSdk. That reports login, starts the ad SDK and, for
 * IBU users, loads orders and withdraw items. The three show methods play an ad, fill a RewardBean
 * in onAdShow, post it to the award endpoint in onAdClose, and pass the result to notifyReward,
 * updateBalance and the dialogs. The flags withdrawReady, pendingInit and notifyState decide which
 * of two racing callbacks does the final refresh.
 */
package com.ixdazo.app.coin.manager;

import core.AppConfig;
import core.EventReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.aurotech.devin.DeviceInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.milavia.ad.sdk.FunAdSdk;
import com.hjq.bean.RewardBean;
import com.hjq.http.bean.AwardBean;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.bean.UserDetailBean;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.model.OrderManager;
import com.hjq.model.WithdrawModel;
import com.hjq.ui.activity.RewardActivity;
import com.hjq.ui.activity.TestActivity;
import com.hjq.ui.dialog.NewbieDialog;
import com.hjq.ui.dialog.NewbieDialogCallBack;
import com.hjq.ui.dialog.RecommendDialog;
import com.hjq.ui.dialog.RewardDialog;
import com.hjq.ui.dialog.RewardDialogCallBack;
import com.hjq.ui.listener.OnDownListener;
import com.hjq.ui.widget.loadingdialog.MProgressDialog;
import com.hjq.util.ThreadPoolUtil;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.ads.AdShowUtils;
import com.ixdazo.app.ads.adsmodule.ads.DialogNativeAdContainerView;
import com.ixdazo.app.ads.adsmodule.ads.NativeAdController;
import com.ixdazo.app.ads.adsmodule.bean.AdInfos;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.twelve.olympians.poseidon.Poseidon;
import com.twelve.olympians.poseidon.action.Actor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 金币奖励、广告展示与提现相关的静态方法
 */
public class CoinRewardHelper {
    /**
     * All state is static and shared by every caller. init must run first, because most methods
     * dereference activity and lifecycleOwner.
     */
    public static Activity activity;
    /**
     * Set only by init; passed to every HTTP call, the withdraw and order models, and
     * initControlAds.
     */
    public static LifecycleOwner lifecycleOwner;
    /**
     * An empty string means there is no tip: updateBalance compares it with "" and calls showTXTip
     * only otherwise.
     */
    public static String tipText = "";
    /**
     * Holds the channel of the first withdraw item. Each updateBalance overwrites it, and the icon
     * download callback reads it back when it completes.
     */
    public static String channelName = "";
    /**
     * Running reward total. showNewbieDialog and showRewardDialog set it to 0, addReward and
     * addRewardToDialog add to it, and onRewardCallback reports it and clears it.
     */
    public static double rewardAmount = 0;//记录累积奖励
    /**
     * Report body for the ad now playing. Each reward onAdShow replaces it with a new bean, and
     * onAdClose adds the close time and duration before sending its JSON.
     */
    public static RewardBean rewardBean = new RewardBean();
    /**
     * Set by onDataReady while the withdraw items are still loading; withdrawSuccess then
     * refreshes the balance and clears it.
     */
    public static boolean pendingInit = false;
    /**
     * Only withdrawSuccess sets it to true. After that, onDataReady refreshes the balance at once
     * instead of deferring through pendingInit.
     */
    public static boolean withdrawReady = false;//提现信息就绪
    /**
     * False marks a user fetch that failed with an exception other than ResultException, and
     * refreshIbuIfNeeded then fetches again. A successful fetch and resetAndInitAds both set it
     * back to true.
     */
    public static boolean changeIbuPending = true;
    /**
     * Stored by setInformText so that onDataReady can send it if the data arrives second.
     */
    public static String informText = "";
    /**
     * Whichever of setInformText and onDataReady runs second sends notifyInform and sets 3. Text
     * first goes 1 then 3, data first goes 2 then 3. From 3, a new setInformText goes back to 1
     * and a new onDataReady goes back to 2.
     */
    public static int notifyState = 0; //0 初始 1text ok 2app next 3 app done

    /**
     * Taken from the SDK's ts string when one is given, otherwise the current time; the reported
     * duration is close time minus this value.
     */
    public static long adStartTs = 0;//播放广告开始时间

    /**
     * Stamped in onAdClose just before the award request; a close with no matching show leaves the
     * duration measured from the previous start value.
     */
    public static long adCloseTs = 0;//播放广告结束时间

    /**
     * Assigned in showRewardDialog. The showRewardVideo callbacks use it only when it is non-null
     * and showing.
     */
    public static RewardDialog rewardDialog;
    /**
     * Assigned in showNewbieDialog. When isUseRewardDialog is true, the showRewardAd callbacks
     * call isShowing on it directly, so that dialog must have been created first.
     */
    public static NewbieDialog newbieDialog;

    /**
     * Gate against overlapping plays. Each show method clears it before starting an ad, and
     * onAdShow, onAdError, resetAdState or the 2-second timer open it again.
     */
    public static boolean adAvailable = true;

    /**
     * Passes the monetary unit from TransferUtil to the game listener's loginCallback;
     * initAdsAndWithdraw does this only on the first init.
     */
    public static void reportLoginCallback() {
        LogUtils.d("TAG_easy", "initIbu: ");
        //上报登录回调
        CoinManager.getInstance().getOnGameListener().loginCallback(TransferUtil.getMonetaryUnit());
    }

    /**
     * Makes sure Poseidon is initialized, then requests the user data using the stored activity's
     * launch intent. Both outcomes end in initSdk(true), so the ad SDK starts whether or not the
     * fetch worked; only changeIbuPending differs.
     */
    public static void fetchUserData() {
        initPoseidon();
        MainFun.getInstance().getUserData(lifecycleOwner, activity, "", activity.getIntent(), new OnHttpListener<HttpData<UserDetailBean>>() {

            @Override
            public void onSucceed(HttpData<UserDetailBean> result) {
                // Success clears any retry a previous failed fetch had scheduled.
                setChangeIbuPending(true);
                initSdk(true);
            }

            @Override
            public void onFail(Exception e) {
                LogUtils.d("TAG_easy", "onFail: " + e.getMessage());
                // A "Not IBU" message leaves changeIbuPending unchanged, so it never triggers a
                // refetch.
                if (e.getMessage() != null && e.getMessage().equals("Not IBU")) {
                    LogUtils.d("TAG_easy", "onFail: 非ibu");
                } else {
                    // A ResultException also leaves the flag alone. Any other exception sets it to
                    // false, so a later refreshIbuIfNeeded repeats the whole fetch.
                    if (!(e instanceof ResultException)) {
                        //网络出错
                        setChangeIbuPending(false);
                    }
                }
                initSdk(true);
            }
        });
    }

    /**
     * Delegates to initAdsAndWithdraw; true runs the first-login steps, false the IBU-change
     * steps.
     */
    public static void initSdk(boolean isFirst) {
        initAdsAndWithdraw(isFirst);
    }

    /**
     * Like the other setters here, it returns the value it stored, so it can be used inline.
     */
    public static boolean setChangeIbuPending(boolean b) {
        return (changeIbuPending = b);
    }

    /**
     * Releases the native card ad that showNativeAd placed in the stored activity.
     */
    public static void destroyNativeAd() {
        LogUtils.d("TAG_easy", "destroyNative", "关闭卡片广告");
        AdShowUtils.getInstance().destroyNative(activity);
    }

    public static long getAdCloseTime() {
        return adCloseTs;
    }

    public static boolean setPendingInit(boolean pendingInit) {
        return (CoinRewardHelper.pendingInit = pendingInit);
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Plays the interstitial sid from the server ads config, for the newbie dialog, and credits
     * the award when the ad closes. Under the PV limit it only closes the progress dialog and
     * reopens the gate. While adAvailable is false, a call plays nothing but still schedules the
     * 2-second reset.
     */
    public static void showRewardAd() {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            resetAdState();
            return;
        }
        if (adAvailable)
        {
            // Closed before the SDK call, so a second tap during loading cannot start a second
            // play.
            adAvailable = false;
            // Every play passes true here; stopAds passes false when the user cancels from a
            // dialog.
            AdShowUtils.stopPlayAds(true);
            LogUtils.d("TAG_easy", "playNewbieVideo: " + CoinManager.getInstance().getDataBean().getAds_config().getInterstitial_sid());
            AdShowUtils.getInstance().showAdBySid(activity,CoinManager.getInstance().getDataBean().getAds_config().getInterstitial_sid(), new RewardShowCallback() {
                @Override
                public void onAdClose(String adSource, String adId, String placement) {
                    // Adds the close time and the duration to the bean filled in onAdShow, then
                    // posts its JSON. Example: start 1000 and close 31000 send vfTs "31000" and
                    // vDur "30000".
                    super.onAdClose(adSource, adId, placement);
                    //http请求发放奖励
                    EventReporter.logEvent("newbie_dialog_ad_close", (HashMap) null);
                    setAdCloseTime(System.currentTimeMillis());
                    getRewardBean().setVfTs(String.valueOf(getAdCloseTime()));
                    getRewardBean().setvDur(String.valueOf(getAdCloseTime() - getAdStartTime()));
                    MainFun.getInstance().getAward(getLifecycleOwner(), getRewardBean().getJson(), new OnHttpListener<HttpData<AwardBean>>() {
                        @Override
                        public void onSucceed(HttpData<AwardBean> result) {
                            try {
                                // The ecpm saved in onAdShow becomes adValue, which the game gets
                                // as the third notifyReward argument. An empty or unparsable
                                // string leaves 0.0.
                                String ecpm = getRewardBean().getEcpm();
                                double adValue = 0.0;
                                if (!StringUtils.isEmpty(ecpm)) {
                                    try {
                                        adValue = Double.parseDouble(ecpm);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                //立刻刷新界面
                                updateBalance();
                                // Sends gold coins first and currency second. An award of 50 coins
                                // and 0.02 cash reaches the game as formatted "50"-style and
                                // "0.02"-style strings plus adValue.
                                notifyReward(result.getData().getGoldCoinAward(),result.getData().getCurrencyReward(),adValue);
                                if (CoinManager.getInstance().isUseRewardDialog()){
                                    // Passes the currency reward first, which addRewardToDialog
                                    // adds to rewardAmount, and the gold award second, which goes
                                    // to the dialog. true picks the newbie dialog branch.
                                    addRewardToDialog(result.getData().getCurrencyReward(),result.getData().getGoldCoinAward(),adValue,true);
                                }
                            }catch (Exception exception){
                                exception.printStackTrace();
                                // A missing award payload takes the failure path; a reward that
                                // already reached the game stays.
                                if (result.getData() == null) onFail(exception);
                            }
                        }
                        @Override
                        public void onFail(Exception e) {
                            // Reports Ads_info with the exception class and message. The game then
                            // gets coins -1 and point -2, which marks a failed award request,
                            // while -1 as the third value marks a failed play.
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("error_code",e.getClass().getName());
                            map.put("error_msg",e.getMessage());
                            CoinManager.getInstance().ReportSend("Ads_info",map);
                            notifyReward(-1,0,-2);
                            if (CoinManager.getInstance().isUseRewardDialog()){
                                // The newbie dialog switches to its failure state only if it is
                                // still on screen.
                                if (getNewbieDialog().isShowing()) {
                                    getNewbieDialog().adsPlayFail();
                                }
                            }
                        }
                    });
                }
                @Override
                public void onAdError(String msg) {
                    super.onAdError(msg);
                    // Reopens the gate at once, so the user can retry without waiting for the
                    // timer.
                    adAvailable = true;
                    //上报引导页视频播放异常
                    notifyReward(-1,0,-1);
                    if (CoinManager.getInstance().isUseRewardDialog()){
                        if (getNewbieDialog().isShowing()) {
                            getNewbieDialog().adsPlayFail();
                        }
                    }
                }

                @Override
                public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
                    // Starts a new RewardBean for this play, so the award request never carries
                    // fields from an earlier ad.
                    super.onAdShow(adSource, adId, placement, tid, ts);
                    EventReporter.logEvent("newbie_dialog_ad_show", (HashMap) null);
                    LogUtils.d("TAG_easy", "onAdShow: " + adSource + " - " + adId + " - " + placement + " - " + tid);
                    //上报引导页视频播放成功
                    if (CoinManager.getInstance().isUseRewardDialog()){
                        if (getNewbieDialog().isShowing()) {
                            getNewbieDialog().adsPlaySuccess();
                        }
                    }
                    // The gate reopens as soon as the ad is on screen; the 2-second timer only
                    // covers plays that never reach a callback.
                    adAvailable = true;

                    setRewardBean(new RewardBean());

                    // An SDK timestamp string must be decimal digits, or Long.parseLong throws
                    // NumberFormatException inside this callback.
                    if (!StringUtils.isEmpty(ts)) {
                        setAdStartTime(Long.parseLong(ts));
                    } else {
                        setAdStartTime(System.currentTimeMillis());
                    }
                    getRewardBean().setVsTs(String.valueOf(getAdStartTime()));
                    getRewardBean().setTid(tid);
                    getRewardBean().setAdSource(adSource);
                    // Looks up revenue data that the ad module stored under this ad id. If it is
                    // found, it feeds AdsInform, the ad_impression event, and the bean's type and
                    // ecpm. Otherwise an awardInfo event records the ids and the map size, and no
                    // ecpm is set here.
                    AdInfos adInfos = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adId);
                    if (adInfos != null) {
                        //上报广告信息回调
                        CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()),adInfos.getNetworkType(),adId,tid);
                        //上报广告源及其收益
                        recordAdImpression(adInfos);
                        // 需要确认ady_type是否为REWARDED类型，如为REWARDED上报为VIDEO，其余的上报为INSERT类型
                        if (adInfos.getAdType().toLowerCase().contains("reward")) {
                            getRewardBean().setAdType("VIDEO");
                        } else {
                            getRewardBean().setAdType("INSERT");
                        }
                        // Revenue is kept as a string; onAdClose parses it back into adValue.
                        getRewardBean().setEcpm(String.valueOf(adInfos.getRevenue()));
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ts", ts);
                        map.put("tid", tid);
                        map.put("aid", adId);
                        map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                        EventReporter.logEvent("awardInfo", map);
                    }
                    getRewardBean().setAdUnitId(adId);
                    // Removed once read, so each stored entry serves only one award request.
                    ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adId);
                }
            });
        }

        // Runs after every call, played or not. new Handler() binds to the calling thread's
        // Looper, so this method must be called from a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adAvailable = true;
            }
        }, 2000);
    }

    /**
     * Sends the accumulated reward and the formatted cash balance to the game, then clears the
     * total and may play the threshold sound. A total of 0 or less is sent as String.valueOf, for
     * example "0.0"; only positive totals go through getMoneyByFormat.
     */
    public static void onRewardCallback() {
        LogUtils.e("onReward", "激励回调", rewardAmount);
        String reward = String.valueOf(rewardAmount);
        if (rewardAmount > 0) {
            reward = MainFun.getInstance().getMoneyByFormat(rewardAmount, true);
        }
        MProgressDialog.dismissProgress();
        CoinManager.getInstance().getOnGameListener().onReward(reward, getUserMoneyText());
        // Cleared only after reporting, so rewards added during one dialog are reported together
        // on dismiss.
        rewardAmount = 0;
        playRewardAudio();
    }

    /**
     * Computes progress toward the first withdraw item and reports the remaining cash, the target
     * cash and the ratio. Example: 300 coins against a 1000-coin item worth 1.0 gives ratio 0.3
     * and remaining 0.7. With 1200 coins the ratio is capped at 1 and the remaining value stays at
     * the full cash. It then updates the channel icon, the tip and the newbie dialog.
     */
    public static void updateBalance() {
        Commoditys commoditys = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
        if (commoditys == null){
            // Returns before anything is reported when no withdraw item has loaded.
            return;
        }
        double proportion = getUserCoin() / commoditys.getGoldCoin();
        LogUtils.d("TAG_COIN", "invoke: " + getUserCoin() + " - " + commoditys.getGoldCoin() + " - " + proportion);
        double changeValue = commoditys.getCash();
        if (proportion >= 1) {
            proportion = 1;
        } else {
            // Rounds to at most four decimals with US symbols, so parsing back to double never
            // meets a locale decimal comma; 0.123456 becomes 0.1235.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.####");
            proportion = Double.parseDouble(df.format(proportion));
            // The remaining value shrinks with progress: a ratio of 0.1235 on a cash value of 1.0
            // leaves 0.8765.
            changeValue *= 1 - proportion;
        }

        // 自己试算出进度条
        LogUtils.e("TAG_COIN", "updateBalance", "金币变动回调", changeValue + "," + commoditys.getCash() + "," + proportion);
        // 上报 兑换余额回调
        CoinManager.getInstance().getOnGameListener().updateBalance(commoditys.getCurrencyCode() + MainFun.getInstance().getMoneyByFormat(changeValue, false), commoditys.getCurrencyCode() + MainFun.getInstance().getMoneyByFormat(commoditys.getCash(), false), proportion);
        LogUtils.e("TAG_COIN", "ChangeLogo", "channel类型对比", channelName + "-" + commoditys.getChannelName());
        // The old name is logged first for comparison, then replaced.
        channelName = commoditys.getChannelName();
        WithdrawModel.INSTANCE.downChannelIcon(channelName, new OnDownListener() {
            @Override
            public void complete(String color, String iconUrl) {
                //上报图标、文字颜色、背景颜色回调
                LogUtils.e("TAG_COIN", "ChangeLogo", "图片回调", iconUrl, color, WithdrawModel.INSTANCE.getChannelColor(getChannelName()));
                // The icon callback reads getChannelName when it runs, so if updateBalance was
                // called again in between, it uses the newest channel's color.
                CoinManager.getInstance().getOnGameListener().changeLogo(iconUrl, color, "#" + WithdrawModel.INSTANCE.getChannelColor(getChannelName()));
            }
        });
        // While a newbie item exists, withdrawSuccess keeps this filled, and
        // notifyWithdrawCompleted clears it.
        if (!tipText.equals("")) {
            CoinManager.getInstance().getOnGameListener().showTXTip(tipText);
        }
        LogUtils.d("TAG_easy", "initChangIbu: " + SPUtils.getInstance().getBoolean("newbie_dialog_show", false) + " - " + MainFun.getInstance().isIBU() + " - " + MainFun.getInstance().getTotalCash());
        // newbie弹窗逻辑
        if (CoinManager.getInstance().isShowNewbie() && !SPUtils.getInstance().getBoolean("newbie_dialog_show", false)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ibu_status", MainFun.getInstance().isIBU());
            EventReporter.logEvent("newbie_dialog_ibu", map);
            if (MainFun.getInstance().isIBU()) {
                // 判断当前的现金余额是否为0
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("total_cash", MainFun.getInstance().getTotalCash());
                EventReporter.logEvent("newbie_dialog_cash", map1);
                if (MainFun.getInstance().getTotalCash() <= 0) {
                    showNewbieDialog();
                    SPUtils.getInstance().put("newbie_dialog_show", true);
                }
            }
        }
    }

    public static String getChannelName(){
        return channelName;
    }

    public static LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Clears the total, then builds and shows the newbie dialog on the UI thread. Its reward
     * button plays showRewardAd, cancel stops ads, and dismissal logs whether a reward was earned
     * and reports the total through onRewardCallback.
     */
    public static void showNewbieDialog() {
        rewardAmount = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNewbieDialog(new NewbieDialog(getActivity(), getLifecycleOwner(), new NewbieDialogCallBack() {
                    @Override
                    public void onClickReward() {
                        showRewardAd();
                    }

                    @Override
                    public void onDialogDismiss(boolean isReward) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("is_reward", isReward);
                        EventReporter.logEvent("newbie_dialog_close", map);
                        // 同步onReward回调
                        onRewardCallback();
                    }

                    @Override
                    public void onAdsCancel() {
                        stopAds();
                    }

                }));
                getNewbieDialog().show();
            }
        });
    }

    /**
     * Passes false to the same stopPlayAds that every play calls with true.
     */
    public static void stopAds() {
        AdShowUtils.stopPlayAds(false);
    }

    public static NewbieDialog getNewbieDialog() {
        return newbieDialog;
    }

    /**
     * Opens TestActivity from the stored activity as the withdraw page.
     */
    public static void launchWithdrawPage() {
        LogUtils.d("TAG_easy", "launchCash", "启动提现页");
        Intent intent = new Intent(getActivity(), TestActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Cash of 0 or less returns the literal "0" without formatting.
     */
    public static String getUserMoneyText() {
        double money = MainFun.getInstance().getTotalCash();
        LogUtils.d("getUserMoney", "获取用户本地币数", money);
        if (money > 0) {
            return MainFun.getInstance().getMoneyByFormat(money, true);
        }
        return "0";
    }

    /**
     * Used when the PV limit blocks a play: reopens the gate and asks the game to hide its
     * progress indicator.
     */
    public static void resetAdState() {
        adAvailable = true;
        CoinManager.getInstance().getOnGameListener().hideProgress();
    }

    public static void destroyBanner() {
        LogUtils.d("TAG_easy", "destroyBanner", "关闭banner广告");
        EventReporter.logEvent("destroyBanner", (HashMap) null);
        AdShowUtils.getInstance().destroyBanner(activity);
    }

    /**
     * Fetches again only after a non-ResultException failure left changeIbuPending false.
     */
    public static void refreshIbuIfNeeded() {
        if (!changeIbuPending) {
            //执行切换ibu
            fetchUserData();
        }
    }

    /**
     * Used instead of login and SDK init when initAdsAndWithdraw runs with false: reports the new
     * monetary unit and removes the banner.
     */
    public static void onIbuChanged() {
        CoinManager.getInstance().getOnGameListener().changeIbuCallback(TransferUtil.getMonetaryUnit());
        destroyBanner();
    }

    /**
     * A positive total goes through getMoneyByFormat and back to double, so the result carries
     * that format's rounding. A zero or negative total is returned as is.
     */
    public static double getUserCoin() {
        double coins = MainFun.getInstance().getTotalCoin();
        LogUtils.d("TAG_easy", "getUserCoin", "获取用户金币数", coins);
        if (coins > 0) {
            coins = Double.parseDouble(MainFun.getInstance().getMoneyByFormat(coins, true));
        }
        return coins;
    }

    /**
     * True only when the SDK has finished init and an ad is cached for the interstitial sid. A
     * miss starts a pre-cache, so a later call may succeed; before SDK init it returns false
     * without caching.
     */
    public static boolean isInsertReady() {
        if (FunAdSdk.isSdkInitializeComplete()) {
            final String sId = AdsConfig.getInstance().getInterstitialSid();
            LogUtils.d("TAG_easy", "isInsertReady: " + FunAdSdk.getAdFactory().isAdReady(sId));
            if (FunAdSdk.getAdFactory().isAdReady(sId)) {
                return true;
            } else {
                AdShowUtils.getInstance().preCacheAD(getActivity());
                return false;
            }
        }
        return false;
    }

    /**
     * The banner goes into the stored activity; destroyBanner removes it again.
     */
    public static void showBanner() {
        LogUtils.d("TAG_easy", "showBanner", "展示banner广告");
        EventReporter.logEvent("showBanner", (HashMap) null);
        AdShowUtils.getInstance().showBanner(activity, 50);
    }

    /**
     * relocateId is passed on unchanged to AdShowUtils.showNative, to place the card.
     */
    public static void showNativeAd(int relocateId) {
        LogUtils.d("TAG_easy", "showNative", "展示卡片广告", relocateId);
        AdShowUtils.getInstance().showNative(relocateId, activity);
    }

    /**
     * Calls playAudio(2) once the coin balance reaches the first withdraw item's coin price. A
     * ratio below 1, or no item, plays nothing.
     */
    public static void playRewardAudio() {
        Commoditys comm = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
        if (comm == null){
            return;
        }
        double coinOwn = getUserCoin();
        double coinWithdraw = comm.getGoldCoin();
        double proportion = coinOwn / coinWithdraw;
        if (proportion >= 1) {
            CoinManager.getInstance().playAudio(2);
        }
    }

    /**
     * Returns the SDK init state at once. If the SDK is not ready, it also starts initControlAds,
     * whose success pre-caches an ad and preloads a native ad on the top activity, so a later call
     * can return true.
     */
    public static boolean isRewardAdReady() {
        boolean isReady = FunAdSdk.isSdkInitializeComplete();
        LogUtils.d("TAG_easy", "isRewardAdReady", "max是否初始化", isReady);
        if (!isReady)
            CoinManager.getInstance().initControlAds(new AbstractSDKListener() {
                @Override
                public void OnMaxInitSuccess() {
                    super.OnMaxInitSuccess();
                    AdShowUtils.getInstance().preCacheAD(ActivityUtils.getTopActivity());
                    NativeAdController.get().preload(ActivityUtils.getTopActivity());
                }
            }, lifecycleOwner);
        return isReady;
    }

    public static RewardBean getRewardBean() {
        return rewardBean;
    }

    public static RewardBean setRewardBean(RewardBean rb) {
        return (rewardBean = rb);
    }

    public static long getAdStartTime() {
        return adStartTs;
    }

    public static long setAdStartTime(long millis) {
        return (adStartTs = millis);
    }

    public static long setAdCloseTime(long closeTs) {
        return (adCloseTs = closeTs);
    }

    public static boolean isPendingInit() {
        return pendingInit;
    }

    /**
     * Same gate and PV-limit handling as showRewardAd, but it plays AdShowUtils' default placement
     * and drives the reward dialog. With isRewardAd false it builds no bean and sends no award
     * request, and the game gets coins -2 on close or error.
     */
    public static void showRewardVideo(boolean isRewardAd) {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            resetAdState();
            return;
        }
        if (adAvailable)
        {
            adAvailable = false;
            AdShowUtils.stopPlayAds(true);
            AdShowUtils.getInstance().showAd(activity, new RewardShowCallback() {
                @Override
                public void onAdClose(String adSource, String adId, String placement) {
                    super.onAdClose(adSource, adId, placement);
                    if (!isRewardAd) {
                        // Coins -2 marks the end of a non-reward play, and 0 as the third value
                        // means it closed normally.
                        notifyReward(-2,0,0);
                    } else {
                        setAdCloseTime(System.currentTimeMillis());
                        getRewardBean().setVfTs(String.valueOf(getAdCloseTime()));
                        getRewardBean().setvDur(String.valueOf(getAdCloseTime() - getAdStartTime()));
                        MainFun.getInstance().getAward(getLifecycleOwner(), getRewardBean().getJson(), new OnHttpListener<HttpData<AwardBean>>() {

                            @Override
                            public void onSucceed(HttpData<AwardBean> result) {
                                try {
                                    String ecpm = getRewardBean().getEcpm();
                                    double adValue = 0.0;
                                    if (!StringUtils.isEmpty(ecpm)) {
                                        try {
                                            adValue = Double.parseDouble(ecpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //立刻刷新界面
                                    updateBalance();
                                    notifyReward(result.getData().getGoldCoinAward(),result.getData().getCurrencyReward(),adValue);
                                    if (CoinManager.getInstance().isUseRewardDialog()){
                                        // false picks the reward-dialog branch of
                                        // addRewardToDialog, which also adds another native ad
                                        // view to the dialog.
                                        addRewardToDialog(result.getData().getCurrencyReward(),result.getData().getGoldCoinAward(),adValue,false);
                                    }
                                }catch (Exception exception){
                                    exception.printStackTrace();
                                    // A missing award payload takes the failure path; a reward that
                                    // already reached the game stays.
                                    if (result.getData() == null) onFail(exception);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                HashMap<String,Object> map = new HashMap<>();
                                map.put("error_code",e.getClass().getName());
                                map.put("error_msg",e.getMessage());
                                CoinManager.getInstance().ReportSend("Ads_info",map);
                                notifyReward(-1,0,-2);
                                if (CoinManager.getInstance().isUseRewardDialog()){
                                    // Unlike the newbie path, this checks for null, because the
                                    // reward dialog may never have been created.
                                    if (getRewardDialog() != null && getRewardDialog().isShowing()){
                                        getRewardDialog().adsPlayFail();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdError(String msg) {
                    super.onAdError(msg);
                    adAvailable = true;
                    // The first value tells the game which kind of play failed: -2 for a
                    // non-reward play, -1 for a reward play. Both use -1 as the third value.
                    if (!isRewardAd) {
                        //上报引导页视频播放异常
                        notifyReward(-2,0,-1);
                    } else {
                        //上报引导页视频播放异常
                        notifyReward(-1, 0,-1);
                    }
                    if (CoinManager.getInstance().isUseRewardDialog()){
                        if (getRewardDialog() != null && getRewardDialog().isShowing()){
                            getRewardDialog().adsPlayFail();
                        }
                    }
                }

                @Override
                public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
                    super.onAdShow(adSource, adId, placement, tid, ts);
                    //上报引导页视频播放成功
                    if (CoinManager.getInstance().isUseRewardDialog()){
                        if (getRewardDialog() != null && getRewardDialog().isShowing()){
                            getRewardDialog().adsPlaySuccess();
                        }
                    }
                    adAvailable = true;
                    if (isRewardAd) {
                        setRewardBean(new RewardBean());
                        if (!StringUtils.isEmpty(ts)) {
                            setAdStartTime(Long.parseLong(ts));
                        } else {
                            setAdStartTime(System.currentTimeMillis());
                        }
                        getRewardBean().setVsTs(String.valueOf(getAdStartTime()));
                        getRewardBean().setTid(tid);
                        getRewardBean().setAdSource(adSource);
                        AdInfos adInfos = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adId);
                        if (adInfos != null) {
                            //上报广告信息回调
                            CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()),adInfos.getNetworkType(),adId,tid);
                            //上报广告源及其收益
                            recordAdImpression(adInfos);
                            LogUtils.d("TAG_easy", "onAdShow: isShowAdToast " + AppConfig.getInstance().isShowAdToast());
                            // The test toast appears only when AppConfig enables it, and only when
                            // revenue data was found.
                            if (AppConfig.getInstance().isShowAdToast()) {
                                MainFun.showTipToast(adInfos.getAdType(), adInfos.getNetworkType(), 0);
                            }
                            // 需要确认ady_type是否为REWARDED类型，如为REWARDED上报为VIDEO，其余的上报为INSERT类型
                            if (adInfos.getAdType().toLowerCase().contains("reward")) {
                                getRewardBean().setAdType("VIDEO");
                            } else {
                                getRewardBean().setAdType("INSERT");
                            }

                            getRewardBean().setEcpm(String.valueOf(adInfos.getRevenue()));
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("ts", ts);
                            map.put("tid", tid);
                            map.put("aid", adId);
                            map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                            EventReporter.logEvent("awardInfo", map);
                        }
                        getRewardBean().setAdUnitId(adId);
                        ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adId);
                    }
                }
            });
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adAvailable = true;
            }
        }, 2000);
    }

    /**
     * timeStr must be a decimal integer of milliseconds; anything else makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static void vibrate(String timeStr){
        Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        int time = Integer.parseInt(timeStr);
        vibrator.vibrate(time);
    }

    /**
     * Loads and plays the interstitial sid from AdsConfig in one step through preCacheAd with
     * true. Reward plays credit through addReward and onRewardCallback instead of a dialog.
     * Non-reward plays report nothing on close or error.
     */
    public static void showInterstitialAd(boolean isRewardAd) {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            resetAdState();
            return;
        }
        if (adAvailable)
        {
            adAvailable = false;
            AdShowUtils.stopPlayAds(true);
            final String sId = AdsConfig.getInstance().getInterstitialSid();
            AdShowUtils.getInstance().preCacheAd(activity, true, sId, new RewardShowCallback() {
                @Override
                public void onAdClose(String adSource, String adId, String placement) {
                    super.onAdClose(adSource, adId, placement);
                    // A non-reward close sends nothing to the game, unlike showRewardVideo's coins
                    // -2.
                    if (isRewardAd) {
                        setAdCloseTime(System.currentTimeMillis());
                        getRewardBean().setVfTs(String.valueOf(getAdCloseTime()));
                        getRewardBean().setvDur(String.valueOf(getAdCloseTime() - getAdStartTime()));
                        MainFun.getInstance().getAward(getLifecycleOwner(), getRewardBean().getJson(), new OnHttpListener<HttpData<AwardBean>>() {

                            @Override
                            public void onSucceed(HttpData<AwardBean> result) {
                                try {
                                    String ecpm = getRewardBean().getEcpm();
                                    double adValue = 0.0;
                                    if (!StringUtils.isEmpty(ecpm)) {
                                        try {
                                            adValue = Double.parseDouble(ecpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //立刻刷新界面
                                    updateBalance();
                                    notifyReward(result.getData().getGoldCoinAward(),result.getData().getCurrencyReward(),adValue);
                                    if (CoinManager.getInstance().isUseRewardDialog()){
                                        // Without a dialog, the currency reward is added to the
                                        // total and sent at once by onRewardCallback, which also
                                        // clears it. If reward dialogs are off, the total waits
                                        // for a later callback.
                                        addReward(result.getData().getCurrencyReward());
                                        onRewardCallback();
                                    }
                                }catch (Exception exception){
                                    // Any exception during crediting, including a missing payload,
                                    // shows the failure toast and still sends the final onReward.
                                    exception.printStackTrace();
                                    // Toasts are posted to the UI thread, because HTTP callbacks
                                    // are not assumed to run on it.
                                    ThreadPoolUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),getActivity().getResources().getText(R.string.ads_reward_fail), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    onRewardCallback();
                                }
                            }
                            @Override
                            public void onFail(Exception e) {
                                HashMap<String,Object> map = new HashMap<>();
                                map.put("error_code",e.getClass().getName());
                                map.put("error_msg",e.getMessage());
                                CoinManager.getInstance().ReportSend("Ads_info",map);
                                notifyReward(-1,0,-2);
                                // Sends the total as it stands, after the -1/-2 failure notice, so
                                // the game closes out the play.
                                onRewardCallback();
                                ThreadPoolUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),getActivity().getResources().getText(R.string.ads_reward_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onAdError(String msg) {
                    super.onAdError(msg);
                    adAvailable = true;
                    // Only reward plays report an error; a failed non-reward play just reopens the
                    // gate.
                    if (isRewardAd) {
                        //上报引导页视频播放异常
                        notifyReward(-1,0,-1);
                        // Follows the -1/-1 notice with the total, so the game gets a final
                        // onReward after a failed play.
                        onRewardCallback();
                    }
                }

                @Override
                public void onAdShow(String adSource, String adId, String placement, String tid, String ts) {
                    super.onAdShow(adSource, adId, placement, tid, ts);
                    adAvailable = true;
                    if (isRewardAd) {
                        setRewardBean(new RewardBean());
                        if (!StringUtils.isEmpty(ts)) {
                            setAdStartTime(Long.parseLong(ts));
                        } else {
                            setAdStartTime(System.currentTimeMillis());
                        }
                        getRewardBean().setVsTs(String.valueOf(getAdStartTime()));
                        getRewardBean().setTid(tid);
                        getRewardBean().setAdSource(adSource);
                        AdInfos adInfos = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adId);
                        if (adInfos != null) {
                            //上报广告信息回调
                            CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()),adInfos.getNetworkType(),adId,tid);
                            //上报广告源及其收益
                            recordAdImpression(adInfos);

                            LogUtils.d("TAG_easy", "onAdShow: isShowAdToast " + AppConfig.getInstance().isShowAdToast());
                            if (AppConfig.getInstance().isShowAdToast()) {
                                MainFun.showTipToast(adInfos.getAdType(), adInfos.getNetworkType(), 0);
                            }
                            // 需要确认ady_type是否为REWARDED类型，如为REWARDED上报为VIDEO，其余的上报为INSERT类型
                            if (adInfos.getAdType().toLowerCase().contains("reward")) {
                                getRewardBean().setAdType("VIDEO");
                            } else {
                                getRewardBean().setAdType("INSERT");
                            }

                            getRewardBean().setEcpm(String.valueOf(adInfos.getRevenue()));
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("ts", ts);
                            map.put("tid", tid);
                            map.put("aid", adId);
                            map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                            EventReporter.logEvent("awardInfo", map);
                        }
                        getRewardBean().setAdUnitId(adId);
                        ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adId);
                    }
                }
            });
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adAvailable = true;
            }
        }, 2000);

    }


    /**
     * With isFirst true it reports login and starts the ad SDK. IBU users get initControlAds after
     * their uid becomes the SDK app uuid, other users plain initAds, and both pre-cache and
     * preload on success. With false it runs onIbuChanged instead. Either way, IBU users then load
     * orders and withdraw items and may see the kind-tips dialog.
     */
    public static void initAdsAndWithdraw(boolean isFirst) {

        MainFun instance = MainFun.getInstance();
        if (isFirst) {
            reportLoginCallback();
            if (instance.isIBU()) {
                // The uid is concatenated to a string and parsed, so a uid that is not numeric or
                // is outside int range throws NumberFormatException here.
                FunAdSdk.setAppUuid(Integer.parseInt(instance.getUid() + ""));
                CoinManager.getInstance().initControlAds(new AbstractSDKListener() {

                    @Override
                    public void OnMaxInitSuccess() {
                        super.OnMaxInitSuccess();
                        AdShowUtils.getInstance().preCacheAD(ActivityUtils.getTopActivity());
                        NativeAdController.get().preload(ActivityUtils.getTopActivity());
                    }
                },lifecycleOwner);
            }else {
                CoinManager.getInstance().initAds(new AbstractSDKListener(){
                    @Override
                    public void OnMaxInitSuccess() {
                        super.OnMaxInitSuccess();
                        AdShowUtils.getInstance().preCacheAD(ActivityUtils.getTopActivity());
                        NativeAdController.get().preload(ActivityUtils.getTopActivity());
                    }
                });
            }
        } else {
            onIbuChanged();
        }
        // Checked again after the SDK branch; non-IBU users never load withdraw items, so
        // withdrawReady stays false for them.
        if (instance.isIBU()) {
            initOrders();
            WithdrawModel.INSTANCE.getBaseWithdrawItem(lifecycleOwner, false,new OnWithdrawItemListener(){

                @Override
                public void withdrawSuccess() {
                    // With no item it returns before setting withdrawReady, so onDataReady keeps
                    // deferring through pendingInit.
                    Commoditys commoditys = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
                    if (commoditys == null){
                        return;
                    }
                    // The tip text is the newbie item's cash value. updateBalance shows it while
                    // it is non-empty, and notifyWithdrawCompleted clears it.
                    if (commoditys.isNewbie()){
                        setTipText(String.valueOf(commoditys.getCash()));
                    }

                    // Runs the balance refresh that onDataReady deferred, then clears the flag so
                    // it happens only once.
                    if (isPendingInit()) {
                        updateBalance();
                        freshMoneyText();
                        setPendingInit(false);
                    }
                    // Set last, so an onDataReady call after this point refreshes directly.
                    setWithdrawReady(true);
                }

                @Override
                public void withdrawFail() {

                }
            });
            // CoinManager decides whether the kind-tips dialog is shown on the stored activity.
            if (CoinManager.getInstance().isShowCoinTipDialog()){
                instance.KindTipsShow(activity);
            }
        }

    }

    public static boolean setWithdrawReady(boolean withdrawReady) {
        return (CoinRewardHelper.withdrawReady = withdrawReady);
    }
    /**
     * Must run before the other methods. It stores the owner and activity, initializes DeviceInfo
     * with the application context and MainFun's token, then starts the user fetch chain that ends
     * in initSdk.
     */
    public static void init(LifecycleOwner owner,Activity activity) {
        LogUtils.d("TAG_easy", "run: init");

        lifecycleOwner = owner;
        CoinRewardHelper.activity = activity;

        DeviceInfo.getInstance(activity.getApplicationContext(), MainFun.getInstance().getTK(activity)).init();
        fetchUserData();

    }

    /**
     * Does nothing when Poseidon reports it is already initialized, or while activity is null. The
     * uid comes from the stored user_pseudo_id. Named events are forwarded to EventReporter, and
     * actor messages are dropped.
     */
    public static void initPoseidon() {
        if (Poseidon.isInit())
            return;
        if (activity != null){
            Poseidon.init(activity.getApplication(),
                    new Poseidon.Config.Builder()
                            .setDebug(CoinManager.getInstance().getPrintLog())
                            .setSignKey("YOUR_POSEIDON_SIGN_KEY")
                            .setUid(SPStaticUtils.getString("user_pseudo_id"))
                            .setActor(new Actor() {
                                @Override
                                public void actor(String msg) {
                                }

                                @Override
                                public void send(String name, Bundle bundle) {
                                    EventReporter.logEvent(name, bundle);
                                }
                            }).build());
        }
    }

    /**
     * If onDataReady already ran (state 2), the text is sent now; otherwise it is stored for
     * onDataReady with state 1.
     */
    public static void setInformText(String informText) {
        CoinRewardHelper.informText = informText;
        if (notifyState == 2){
            CoinManager.getInstance().getOnGameListener().notifyInform(CoinRewardHelper.informText);
            notifyState = 3;
        }
        else{
            notifyState = 1;
        }
    }

    /**
     * Set to the newbie item's cash in withdrawSuccess and cleared by notifyWithdrawCompleted.
     */
    public static String setTipText(String tipText) {
        return (CoinRewardHelper.tipText = tipText);
    }

    /**
     * Adds without reporting; the total goes out on the next onRewardCallback.
     */
    public static double addReward(double reward) {
        return (rewardAmount += reward);
    }

    /**
     * Asks the game to redraw its money text; it runs together with updateBalance after the
     * withdraw data is ready.
     */
    public static void freshMoneyText() {
        CoinManager.getInstance().getOnGameListener().freshMoneyTxt();
    }

    public static NewbieDialog setNewbieDialog(NewbieDialog dialog) {
        return (CoinRewardHelper.newbieDialog = dialog);
    }
    public static RewardDialog getRewardDialog() {
        return rewardDialog;
    }

    public static RewardDialog setRewardDialog(RewardDialog dialog) {
        return (CoinRewardHelper.rewardDialog = dialog);
    }

    /**
     * Lets callers open or close the play gate directly, outside the show methods.
     */
    public static boolean setAdAvailable(boolean adAvailable) {
        return (CoinRewardHelper.adAvailable = adAvailable);
    }

    /**
     * Forwards to reportAdImpression; every onAdShow that found ad info uses it.
     */
    public static void recordAdImpression(final AdInfos adInfos) {
        reportAdImpression(adInfos);
    }

    /**
     * Builds an ad_impression bundle, with revenue as value in USD and the network type as both
     * platform and source. Null info sends nothing.
     */
    public static void reportAdImpression(AdInfos adInfos) {
        if (adInfos != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", adInfos.getNetworkType());
            bundle.putString("ad_source", adInfos.getNetworkType());
            bundle.putString("ad_format", adInfos.getAdType());
            bundle.putString("ad_unit_name", adInfos.getAid());
            bundle.putString("currency", "USD");
            bundle.putDouble("value", adInfos.getRevenue());
            EventReporter.logEvent("ad_impression", bundle);
        }

    }

    /**
     * Handles an IBU switch: marks the fetch as settled, then reruns initAdsAndWithdraw without
     * the first-login steps.
     */
    public static void resetAndInitAds() {
        LogUtils.d("TAG_easy", "ChangIbu: ");
        setChangeIbuPending(true);
        initAdsAndWithdraw(false);
    }

    /**
     * Adds the first argument to rewardAmount, so callers pass the currency reward there. The
     * reward dialog receives the second and first arguments in that order; the newbie dialog gets
     * the same pair with true.
     */
    public static void addRewardToDialog(double reward, double currencyReward,double ecpm, boolean isNewbieDialog) {
        LogUtils.d("addReward: ", "奖励增加", reward, currencyReward,ecpm);
        rewardAmount += reward;
        if (!isNewbieDialog) {
            // Each call adds another native ad view to the reward dialog's container and starts
            // loading it.
            rewardDialog.setReward(currencyReward, reward);
            ViewGroup adContainer = rewardDialog.getAdContainer();
            DialogNativeAdContainerView adView = new DialogNativeAdContainerView(activity);
            adContainer.addView(adView);
            adView.loadAd(activity);
            adView.setBackgroundStyle();
        } else {
            newbieDialog.setReward(currencyReward, reward, true);
        }
    }

    /**
     * Formats positive amounts only. Zero and negative codes go through String.valueOf, so
     * notifyReward(-1, 0, -2) sends "-1.0", "0.0" and -2.0. The third value is passed on
     * unchanged.
     */
    public static void notifyReward(double coinsCount, double cashCount,double coinsPoint){
        LogUtils.e("TAG_easy", "onReward", "激励回调", coinsCount,coinsPoint);
        String reward = String.valueOf(coinsCount);
        if (coinsCount > 0) {
            reward = MainFun.getInstance().getMoneyByFormat(coinsCount, true);
        }
        String cash = String.valueOf(cashCount);
        if (cashCount > 0) {
            cash = MainFun.getInstance().getMoneyByFormat(cashCount, true);
        }
        LogUtils.e("TAG_easy", "onReward", "激励回调 after", coinsCount,coinsPoint);
        CoinManager.getInstance().getOnGameListener().onReward(reward, cash,coinsPoint);
    }

    /**
     * Clears the total, then on the UI thread builds and shows the reward dialog with its
     * configured settings and loads a native ad into it. The reward button plays
     * showRewardVideo(true), and dismissal reports the total.
     */
    public static void showRewardDialog(int type) {
        rewardAmount = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRewardDialog(new RewardDialog(getActivity(),getLifecycleOwner(),AppConfig.getInstance().getRewardDialogConfig(),new RewardDialogCallBack() {
                    @Override
                    public void onClickReward() {
                        showRewardVideo(true);
                    }

                    @Override
                    public void onDialogDismiss(boolean isAdsPlaySuccess) {
                        onRewardCallback();
                    }

                    @Override
                    public void onAdsCancel() {
                        stopAds();
                    }
                }));
                getRewardDialog().show();
                ViewGroup adContainer = getRewardDialog().getAdContainer();
                DialogNativeAdContainerView adView = new DialogNativeAdContainerView(getActivity());
                adContainer.addView(adView);
                adView.loadAd(getActivity());
                adView.setBackgroundStyle();
            }
        });
    }

    /**
     * Sends "true" or "false" as a string to the game's haveCompletedTX.
     */
    public static void notifyWithdrawCompleted(boolean isSuccess) {
        // Clearing tipText stops updateBalance from showing the withdraw tip again.
        tipText = "";
        CoinManager.getInstance().getOnGameListener().haveCompletedTX(String.valueOf(isSuccess));
    }

    /**
     * 0 shows the recommend dialog, 1 opens RewardActivity, and any other value does nothing; both
     * run on the UI thread.
     */
    public static void showRecommendOrRewardPage(int type){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 0){
                    new RecommendDialog(getActivity()).show();
                }else if (type == 1){
                    Intent intent = new Intent(getActivity(),RewardActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Always returns the fixed string "1".
     */
    public static String getPlatformId(){
        return "1";
    }

    /**
     * Runs the balance refresh now if the withdraw items are loaded, otherwise defers it. It then
     * completes or starts the inform handshake with setInformText.
     */
    public static void onDataReady() {
        // If the withdraw items have not loaded yet, pendingInit defers the balance refresh.
        // withdrawSuccess in initAdsAndWithdraw later runs updateBalance and freshMoneyText for
        // it and clears the flag.
        if (withdrawReady){
            updateBalance();
            freshMoneyText();
        }else {
            pendingInit = true;
        }
        // Text already stored (state 1) is sent now; otherwise state 2 makes the next
        // setInformText send it.
        if (notifyState == 1){
            CoinManager.getInstance().getOnGameListener().notifyInform(informText);
            notifyState = 3;
        }else {
            notifyState = 2;
        }
    }

    /**
     * Ties order tracking to the stored activity's lifecycle and loads the cached order list; the
     * callback ignores the list.
     */
    public static void initOrders() {
        OrderManager.INSTANCE.initActivityLifecycle(activity);
        OrderManager.INSTANCE.getCacheOrderList(lifecycleOwner,true, cachedOrderList -> {
            return null;
        });
    }

    /**
     * Finishes the activity given to init; the static reference stays set afterwards.
     */
    public static void finishActivity() {
        activity.finish();
    }
}
