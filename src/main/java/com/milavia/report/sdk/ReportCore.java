/*
 * Holds the reporting SDK's static state and entry points. init stores the context and config,
 * then runs runStartup on a new thread: look up the advertising ID, report startup events, flush
 * pending data, decide whether to fetch remote config and schedule tasks. reportEvent records each
 * event key once through ReportStore and, depending on remote config, sends tracking data or
 * starts Tenjin and tracks a conversion. Every other method reads appContext or config, so init
 * must run first.
 */
package com.milavia.report.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.tenjin.android.TenjinSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportCore {
    /**
     * Set to true by runStartup after the advertising ID lookup, whether or not that lookup
     * succeeded.
     */
    public static boolean initialized;
    public static Context appContext;
    public static FunReportConfig config;
    public static String appKey;
    public static String appSecret;
    /**
     * Stays null if the advertising ID lookup in runStartup throws.
     */
    public static String gaid;
    /**
     * Null until initTenjin runs; isTenjinReady only checks this field.
     */
    public static TenjinSDK tenjinSdk;
    public static Runnable initTask;
    public static boolean startupPending;


    /**
     * Sends the event only when initTenjin has run. The callback gets 0 on success and -1 when
     * Tenjin is not set up, and the local event log is written only on success.
     */
    public static void trackTenjinEvent(String eventName, OnTenjinEventCallback callback) {
        if (config.isLogEnabled()) {
            Log.e("FunReportSdk", "执行tenjin eventWithName " + eventName);
        }
        if (isTenjinReady()) {
            tenjinSdk.eventWithName(eventName);
            if (callback != null) {
                callback.onTenjinEventResult(0, "tenjin eventWithName " + eventName);
            }
            EventLogger.log(eventName, System.currentTimeMillis(), null);
        } else {
            if (callback != null) {
                callback.onTenjinEventResult(-1, "tenjin not init");
            }
        }
    }


    /**
     * Returns 0 when the package lookup fails. In runStartup that makes the distance from now far
     * larger than 7 days, so the daily refetch is skipped.
     */
    public static long getFirstInstallTime() {
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Returns true only when ACCESSIBILITY_ENABLED is 1 and the enabled-services setting yields at
     * least one colon-separated entry. A null setting or any exception, such as the setting being
     * absent, gives false.
     */
    public static boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        ArrayList<String> result = new ArrayList<>();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    appContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(appContext.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        String accessibilityService = mStringColonSplitter.next();
                        result.add(accessibilityService);
                    }
                }
            }
        } catch (Exception e) {
        }
        return !result.isEmpty();
    }

    /**
     * A reflection failure leaves roSecure null, so the su file checks decide. Example: ro.secure
     * is "1" and none of the eight paths exist, so the result is false.
     */
    public static boolean isRooted() {
        String roSecure = null;
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.secure");
            if (value != null) {
                roSecure = (String) value;
            }
        } catch (Throwable throwable) {
        }
        // ro.secure=0 counts as rooted; otherwise look for an su binary
        if (roSecure == null || !"0".equals(roSecure)) {
            String[] su = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                    "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                    "/data/local/su"};
            for (String location : su) {
                if (new File(location).exists()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * True when the app has been updated since it was first installed, because the two timestamps
     * then differ. False if the package lookup fails.
     */
    public static boolean isUpgradeUser() {
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Expects a non-null remoteConfig and replaces any earlier Tenjin instance on each call. The
     * xh_init_tj event that follows is still subject to reportEvent's once-per-key rule.
     */
    public static void initTenjin(RemoteConfig remoteConfig) {
        if (config.isLogEnabled()) {
            Log.e("FunReportSdk", "tenjin开始初始化");
        }
        tenjinSdk = TenjinSDK.getInstance(appContext, remoteConfig.tenjinKey);
        tenjinSdk.setAppStore(TenjinSDK.AppStoreType.googleplay);
        tenjinSdk.optOutParams(new String[]{"imei"});
        tenjinSdk.connect();
        if (config.isLogEnabled()) {
            Log.e("FunReportSdk", "初始化tenjin完成");
        }
        reportEvent("xh_init_tj", null, false);
        TaskScheduler.instance.schedule(true);
    }

    /**
     * Clearing wipes every value in ReportStore's preferences, including reported-event marks and
     * the stored ad revenue total. Startup runs on a separate thread because the advertising ID
     * lookup blocks.
     */
    public static void init(Application application, FunReportConfig cfg) {
        appContext = application;
        config = cfg;
        ActivityState.watch(application);
        if (cfg.isNeedClearEvents()) {
            ReportStore.preferences.sharedPreferences.edit().clear().apply();
        }
        new Thread(() -> runStartup(application)).start();
    }

    public static void runStartup(Application application) {
        try {
            // This call blocks. On failure gaid keeps its previous value and startup continues.
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
            if (config.isLogEnabled()) {
                Log.e("FunReportSdk", "FunReportSdk getGaid = " + gaid + " isValid = " + isGaidValid());
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        initialized = true;
        // An ID that is empty, or made only of zeros and dashes, counts as invalid and triggers
        // this event.
        if (!isGaidValid()) {
            reportEvent("xh_tenjin_not_gaid", null, false);
        }
        reportEvent("xh_alive", null, false);
        HashMap<String, Object> data = new HashMap<>();
        data.put("model", Build.MODEL);
        data.put("manu", Build.MANUFACTURER);
        reportEvent("xh_device", data, false);
        // Pending local and tracking data is sent before the config fetch is decided.
        ReportUtils.checkReportUbcData();
        EventLogger.flush();
        Trackers.trackingSender.sendPending();
        ConfigFetcher fetcher = ConfigFetcher.instance;
        RemoteConfig.NextConfig nextConfig = ReportStore.getNextConfig();
        // With no stored config, a fetch always happens and fetchCount is not reset.
        if (nextConfig == null) {
            if (config.isLogEnabled()) {
                Log.e("FunReportSdk", "InitNextConfigManager 数据为空，需尝试拉取");
            }
            fetcher.fetch(true);
        } else {
            int initCount = ReportStore.getInitCount();
            // Once the stored init count reaches maxInitCount, no further config is fetched on
            // startup.
            if (initCount >= nextConfig.maxInitCount) {
                if (config.isLogEnabled()) {
                    Log.e("FunReportSdk", "InitNextConfigManager 已达最大初始化次数，不再拉取配置 " + initCount);
                }
            } else {
                long lastFetchTime = nextConfig.lastFetchTime;
                long firstInstallTime = getFirstInstallTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Refetch once per new day during the first 7 days after install
                if (!ReportUtils.isSameDay(lastFetchTime, currentTimeMillis)
                        && Math.abs(currentTimeMillis - firstInstallTime) <= 7 * 24 * 3600 * 1000L) {
                    if (config.isLogEnabled()) {
                        Log.e("FunReportSdk", "InitNextConfigManager 7天内新的一天，需要重新拉取配置");
                    }
                    // fetchCount is zeroed only on this new-day path, before the fetch.
                    fetcher.fetchCount = 0;
                    fetcher.fetch(true);
                }
            }
        }
        TaskScheduler.instance.schedule(true);
        // Reading and then clearing the flag means one pending start produces at most one xh_start
        // attempt. The interval check further limits it to once per 8 hours (28,800,000 ms).
        boolean shouldReportStart = ActivityState.startPending;
        ActivityState.startPending = false;
        if (shouldReportStart) {
            ReportUtils.reportIfIntervalPassed("xh_start", null, 8 * 3600 * 1000L);
        }
    }

    /**
     * Each key is logged at most once until preferences are cleared, so later calls with the same
     * key, and their params, are dropped. For upgrade users, only forced keys and the listed
     * built-in keys pass. Remote config then picks at most one action: triggerEvent (if not
     * expired) sends tracking data first; otherwise a matching conversionEvent with conversionType
     * "key" starts Tenjin if needed and tracks tenjinEvent.
     */
    public static void reportEvent(String categoryKey, Map<String, Object> params, boolean needForce) {
        // The package manager is queried on every call. xh_is_upgrade_user is logged directly,
        // once, outside the filter below.
        boolean isUpgrade = ReportCore.isUpgradeUser();
        if (isUpgrade) {
            if (!ReportStore.hasReported("xh_is_upgrade_user")) {
                ReportStore.markReported("xh_is_upgrade_user");
                EventLogger.log("xh_is_upgrade_user", System.currentTimeMillis(), null);
            }
        }
        // Upgrade users only report forced events and the built-in SDK events below
        boolean needReport = needForce ||
                !(!TextUtils.equals(categoryKey, "xh_alive")
                        && !TextUtils.equals(categoryKey, "xh_start")
                        && !TextUtils.equals(categoryKey, "xh_device")
                        && !TextUtils.equals(categoryKey, "xh_heartbeat")
                        && !TextUtils.equals(categoryKey, "xh_init_tj")
                        && !TextUtils.equals(categoryKey, "xh_tj_reg")
                        && !TextUtils.equals(categoryKey, "xh_tj_fp")
                        && !TextUtils.equals(categoryKey, "xh_main")
                        && !TextUtils.equals(categoryKey, "xh_is_ibu")
                        && !TextUtils.equals(categoryKey, "xh_is_db_mode")
                        && !TextUtils.equals(categoryKey, "xh_is_debugger_cond")
                        && !TextUtils.equals(categoryKey, "xh_is_plugged_usb")
                        && !TextUtils.equals(categoryKey, "xh_is_root")
                        && !TextUtils.equals(categoryKey, "xh_is_xposed_ext")
                        && !TextUtils.equals(categoryKey, "xh_maybe_emulator")
                        && !TextUtils.equals(categoryKey, "xh_is_emulator")
                        && !TextUtils.equals(categoryKey, "xh_is_acb_enabled")
                        && !TextUtils.equals(categoryKey, "xh_is_vpn2")
                        && !TextUtils.equals(categoryKey, "xh_is_vpn")
                        && !TextUtils.equals(categoryKey, "xh_is_development_enabled")
                        && !TextUtils.equals(categoryKey, "xh_is_adb_enabled")
                        && !TextUtils.equals(categoryKey, "xh_is_upgrade_user")
                        && !TextUtils.equals(categoryKey, "xh_ubc")
                        && !TextUtils.equals(categoryKey, "xh_tenjin_not_gaid")
                        && !TextUtils.equals(categoryKey, "Toal_Ads_Revenue_001")
                        && !TextUtils.equals(categoryKey, "xh_tenjin_fail")
        );
        // Users who are not upgrade users pass this check whatever the key.
        if (isUpgrade && !needReport) {
            if (config.isLogEnabled()) {
                Log.e("FunReportSdk", "onEvent isUpgradeUser return");
            }
            return;
        }
        if (!ReportStore.hasReported(categoryKey)) {
            ReportStore.markReported(categoryKey);
            EventLogger.log(categoryKey, System.currentTimeMillis(), params);
            final RemoteConfig remoteConfig = ReportStore.getRemoteConfig();
            if (remoteConfig != null) {
                // An expired config with a matching trigger key falls through to the conversion
                // check.
                if (TextUtils.equals(categoryKey, remoteConfig.triggerEvent) && !remoteConfig.isExpired()) {
                    Trackers.trackingSender.send(remoteConfig);
                } else if (TextUtils.equals(categoryKey, remoteConfig.conversionEvent) && "key".equals(remoteConfig.conversionType)) {
                    if (config.isLogEnabled()) {
                        Log.e("FunReportSdk", "达到conversion事件，强制初始化 " + categoryKey);
                    }
                    if (!isTenjinReady()) {
                        initTenjin(remoteConfig);
                    }
                    // Runs after initTenjin, so the Tenjin instance is set and the event is sent.
                    trackTenjinEvent(remoteConfig.tenjinEvent, null);
                }
            }
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Stripping every '0' and '-' leaves text only if the ID has some other character. Any such
     * character makes the ID valid.
     */
    public static boolean isGaidValid() {
        if (TextUtils.isEmpty(gaid)) return false;
        final String replaced = gaid.replaceAll("[0\\-]", "");
        return !TextUtils.isEmpty(replaced);
    }

    /**
     * True once initTenjin has created the instance; it does not show that connect succeeded.
     */
    public static boolean isTenjinReady() {
        return tenjinSdk != null;
    }
}
