/*
 * Tests the reporting SDK against a local ReportServer, which records request bodies by path in
 * received, answers from served, and can be taken down with up. setUp resets the static state of
 * ReportCore, the store, the config fetcher and the Tenjin and Firebase classes, so every test
 * starts from the same point. Network work runs on ReportRequest.WORKER. drain() waits for that
 * queue, await() polls the main looper and the queue until a condition holds, and count() counts
 * matching JSON fields in what the server received.
 */
package com.milavia.report.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {
    /**
     * One hour in milliseconds.
     */
    static final long H = 3600_000L;
    Application app;
    ReportServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the resulting URL is handed to the code under
        // test through the report.url system property.
        server = new ReportServer(new InetSocketAddress("127.0.0.1", 0));
        System.setProperty("report.url", server.url());
        ReportCore.appContext = app;
        ReportCore.config = new FunReportConfig(true, false);
        ReportCore.gaid = null;
        ReportCore.tenjinSdk = null;
        ReportDatabase.instance = null;
        ReportStore.preferences = new ReportPreferences(app);
        ConfigFetcher.instance.fetchCount = 0;
        TenjinSDK.instance = null;
        FirebaseAnalytics.getInstance(app).events.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("report.url");
    }

    void drain() throws Exception {
        // Blocks until an empty task submitted to WORKER has run, so requests queued on it ahead
        // of that task are no longer waiting.
        ReportRequest.WORKER.submit(() -> { }).get();
    }

    void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of idle, drain and a 20 ms sleep, which is at least 10 seconds; if the
        // condition still fails, the final assertTrue fails without a message.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drain();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    int count(String path, String field, String value) {
        String all = String.join("", server.received.getOrDefault(path, List.of()));
        // Joins all bodies sent to the path and splits them on "field":"value". The limit -1 keeps
        // a trailing empty piece, so two matches give three pieces and a count of 2. The pattern
        // is a regular expression, so field and value must not contain regex metacharacters.
        return all.split("\"" + field + "\":\"" + value + "\"", -1).length - 1;
    }

    /**
     * Waits until the next config is stored, the event log has been flushed empty, and exactly one
     * xh_heartbeat has reached /events, which marks startup as finished.
     */
    void start(String remoteConfig, boolean clear) throws Exception {
        server.served.put("/config", remoteConfig);
        server.served.put("/next_config", "{\"maxInitCount\":2,\"rules\":[{\"event\":\"e\"}]}");
        ReportCore.init(app, new FunReportConfig(true, clear));
        await(() -> ReportStore.getNextConfig() != null && EventLogger.read().isEmpty()
                && count("/events", "key", "xh_heartbeat") == 1);
    }

    @Test
    public void initReportsStartupEventsAndFetchesConfig() throws Exception {
        // Accessibility is switched on with one enabled service, so startup reports
        // xh_is_acb_enabled.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a/.S");
        // xh_alive is marked as reported before init; with clear set to true it is still sent
        // once, as the loop below checks.
        ReportStore.markReported("xh_alive");
        start("{\"triggerEvent\":\"lvl\"}", true);
        for (String key : new String[]{"xh_alive", "xh_device", "xh_tenjin_not_gaid", "xh_is_acb_enabled"}) {
            assertEquals(key, 1, count("/events", "key", key));
        }
        assertEquals("lvl", ReportStore.getRemoteConfig().triggerEvent);
        assertEquals("e", ReportStore.getNextConfig().rules.get(0).event);
        assertEquals(1, ReportStore.getInitCount());
    }

    @Test
    public void reportEventOnceTrackingConversionAndUpgradeUser() throws Exception {
        start("{\"triggerEvent\":\"lvl_5\",\"conversionEvent\":\"pay\",\"conversionType\":\"key\",\"tenjinKey\":\"TK\","
                + "\"tenjinEvent\":\"tj_pay\",\"expireTime\":" + (System.currentTimeMillis() + H) + "}", false);
        // lvl_5 is the trigger event and is reported twice, yet it reaches /events and /track only
        // once each.
        ReportCore.reportEvent("lvl_5", null, false);
        ReportCore.reportEvent("lvl_5", null, false);
        // pay is the conversion event, so Tenjin is started with tenjinKey TK for Google Play, and
        // tj_pay goes both to Tenjin and to /events.
        ReportCore.reportEvent("pay", null, false);
        EventLogger.flush();
        await(() -> count("/events", "key", "tj_pay") == 1);
        assertEquals(1, count("/events", "key", "lvl_5"));
        assertEquals(1, count("/track", "event", "lvl_5"));
        TenjinSDK tenjin = TenjinSDK.instance;
        assertEquals("TK", tenjin.apiKey);
        assertTrue(tenjin.connected);
        assertEquals(TenjinSDK.AppStoreType.googleplay, tenjin.appStore);
        assertEquals(List.of("tj_pay"), tenjin.events);

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // A lastUpdateTime after firstInstallTime makes the app an upgrade install; after that,
        // lvl_9 is not marked as reported, while xh_main and xh_is_upgrade_user are.
        info.lastUpdateTime = info.firstInstallTime + 1;
        shadowOf(app.getPackageManager()).installPackage(info);
        ReportCore.reportEvent("lvl_9", null, false);
        ReportCore.reportEvent("xh_main", null, false);
        assertFalse(ReportStore.hasReported("lvl_9"));
        assertTrue(ReportStore.hasReported("xh_main"));
        assertTrue(ReportStore.hasReported("xh_is_upgrade_user"));
    }

    @Test
    public void revenueSumIsKeptAndLoggedAtOneCent() throws Exception {
        start("{\"firebaseEnabled\":1}", false);
        List<String> logged = FirebaseAnalytics.getInstance(app).events;
        // 0.004 plus 0.004 is 0.008, below one cent, so nothing is logged. Recreating the
        // preferences shows the sum survives a reload. Adding 0.003 brings it to 0.011, which logs
        // Toal_Ads_Revenue_001 once, and the next 0.004 logs nothing further.
        new AdRevenueReporter().onRevenueCallback("u", 0.004);
        new AdRevenueReporter().onRevenueCallback("u", 0.004);
        ReportStore.preferences = new ReportPreferences(app);
        assertTrue(logged.isEmpty());
        new AdRevenueReporter().onRevenueCallback("u", 0.003);
        assertEquals(List.of("Toal_Ads_Revenue_001"), logged);
        new AdRevenueReporter().onRevenueCallback("u", 0.004);
        assertEquals(1, logged.size());
        assertEquals("Toal_Ads_Revenue_001", EventLogger.read().get(0).eventKey);
    }

    @Test
    public void heartbeatFirstThroughReportEventThenOncePerInterval() throws Exception {
        start("{}", false);
        // The startup heartbeat went to /events. Scheduling right away sends nothing to /adtrack;
        // backdating the last heartbeat by 8 hours lets the next schedule send one, and the third
        // sends none.
        TaskScheduler.instance.schedule(true);
        shadowOf(Looper.getMainLooper()).idle();
        ReportStore.preferences.putLong("key_event_happen_time_xh_heartbeat", System.currentTimeMillis() - 8 * H);
        TaskScheduler.instance.schedule(true);
        shadowOf(Looper.getMainLooper()).idle();
        TaskScheduler.instance.schedule(true);
        shadowOf(Looper.getMainLooper()).idle();
        drain();
        assertEquals(1, count("/adtrack", "key", "xh_heartbeat"));
    }

    @Test
    public void anAppStartAfterStartupIsReportedOncePerInterval() throws Exception {
        start("{}", false);
        // With the last xh_start 9 hours ago, stopping and restarting an activity reports it to
        // /adtrack once.
        ReportStore.preferences.putLong("key_event_happen_time_xh_start", System.currentTimeMillis() - 9 * H);
        Robolectric.buildActivity(Activity.class).setup().stop().start();
        drain();
        assertEquals(1, count("/adtrack", "key", "xh_start"));
    }

    @Test
    public void sameDayGaidAndRuleDefaults() throws Exception {
        Calendar calendar = Calendar.getInstance();
        // 23:59: one hour earlier is the same day, two minutes later is the next day, and time 0
        // is a different day.
        calendar.set(2024, Calendar.MARCH, 1, 23, 59);
        long late = calendar.getTimeInMillis();
        assertTrue(ReportUtils.isSameDay(late, late - H));
        assertFalse(ReportUtils.isSameDay(late + 2 * 60_000, late));
        assertFalse(ReportUtils.isSameDay(late, 0));
        // Null, empty and all-zero ids are all rejected, while a well-formed non-zero id is
        // accepted.
        for (String gaid : new String[]{null, "", "00000000-0000-0000-0000-000000000000"}) {
            ReportCore.gaid = gaid;
            assertFalse(ReportCore.isGaidValid());
        }
        ReportCore.gaid = "38400000-8cf0-11bd-b23e-10b96e40000d";
        assertTrue(ReportCore.isGaidValid());
        // Fields missing from the JSON default to "" for strings and 0 for numbers.
        ReportRule rule = ReportRule.fromJson(new JSONObject("{\"next\":2}"));
        assertEquals("", rule.type);
        assertEquals("", rule.event);
        assertEquals(0, rule.currentTime);
        assertEquals(2, rule.next);
    }

    @Test
    public void triggerBeatsConversionFailedSendIsKeptExpiredSendsNothing() throws Exception {
        // When one event is both trigger and conversion, the trigger wins and Tenjin is never
        // created. The track request that failed while the server was down is kept and goes out on
        // sendPending.
        start("{\"triggerEvent\":\"both\",\"conversionEvent\":\"both\",\"conversionType\":\"key\"}", false);
        server.up = false;
        ReportCore.reportEvent("both", null, false);
        drain();
        assertNull(ReportCore.tenjinSdk);
        server.up = true;
        Trackers.trackingSender.sendPending();
        drain();
        assertEquals(1, count("/track", "event", "both"));

        // An expireTime in the past still stores the config, but reporting its trigger event sends
        // nothing to /track.
        server.served.put("/config", "{\"triggerEvent\":\"lvl\",\"expireTime\":" + (System.currentTimeMillis() - 1) + "}");
        ConfigFetcher.instance.fetch(false);
        await(() -> "lvl".equals(ReportStore.getRemoteConfig().triggerEvent));
        ReportCore.reportEvent("lvl", null, false);
        drain();
        assertEquals(0, count("/track", "event", "lvl"));
    }

    @Test
    public void intervalEdge() throws Exception {
        long now = System.currentTimeMillis();
        // The last time is set to 59 minutes ago, then 59 minutes ahead, then exactly one hour
        // ago; only the last counts as a passed interval, so exactly H is enough.
        for (long last : new long[]{now - H + 60_000, now + H - 60_000, now - H}) {
            ReportStore.preferences.putLong("key_event_happen_time_ev", last);
            ReportUtils.reportIfIntervalPassed("ev", null, H);
        }
        drain();
        assertEquals(1, count("/adtrack", "key", "ev"));
    }
}
