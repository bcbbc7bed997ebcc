/*
 * Runs the whole game app under Robolectric: GameApplication starts, GameUnityActivity launches,
 * signs in against a backend server limited to one ad view and loads ads and withdraw items, and
 * the game's OnGameListener receives the results. The servers and the remote config file are set
 * up once, through system properties the app reads. After each test the looper is drained and the
 * static singletons and CoinRewardHelper flags are reset, because static state outlives the
 * Application that Robolectric builds for each test. Each test then drives CoreManager as the game
 * would and waits for the recorded listener events.
 */
package com.jalmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.R;
import com.hjq.http.bean.UserDetailBean;
import com.hjq.http.mainfun.MainFun;
import com.hjq.model.WithdrawModel;
import com.hjq.ui.activity.TestActivity;
import com.hjq.ui.dialog.RewardDialog;
import com.ixdazo.app.ads.adsmodule.ads.DialogNativeAdContainerView;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.CoinRewardHelper;
import com.ixdazo.app.coin.manager.OnGameListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.report.sdk.ReportDatabase;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdk.common.util.PreferenceStore;
import server.BackendServer;
import server.ReportServer;

/** Each job run from the start: the Application, then GameUnityActivity, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameAppTest {
    /**
     * Kept so that reset and the connectivity test can restore it after the app has been pointed
     * elsewhere.
     */
    static String backendUrl;
    final List<String> events = new CopyOnWriteArrayList<>();
    final CoreManager core = CoreManager.getInstance();
    ActivityController<GameUnityActivity> controller;
    GameUnityActivity game;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the whole class with a limit of one ad view; start(0) picks a free
        // port.
        backendUrl = "http://localhost:" + new BackendServer(1).start(0);
        System.setProperty("cash.backend.url", backendUrl);
        System.setProperty("report.url", new ReportServer(new InetSocketAddress("127.0.0.1", 0)).url());
        File values = File.createTempFile("remote", ".json");
        // GameConfig holds JSON as a string inside JSON, so getGameConfig later returns the inner
        // text {"level":3}.
        Files.writeString(values.toPath(), "{\"GameConfig\":\"{\\\"level\\\":3}\"}");
        System.setProperty("firebase.remoteconfig.url", values.getPath());
    }

    @After
    public void reset() throws InterruptedException {
        for (int i = 0; i < 50; i++) { // answers still on their way land before the app is reset
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Static singletons survive from one test to the next, so each is cleared and the next
        // launch builds them again.
        CoreManager.instance = null;
        CoinManager.instance = null;
        PreferenceStore.instance = null;
        FirebaseRemoteConfig.instance = null;
        ReportDatabase.instance = null;
        WithdrawModel.INSTANCE.items = null;
        MainFun.getInstance().user = new UserDetailBean();
        CoinRewardHelper.withdrawReady = false;
        CoinRewardHelper.pendingInit = false;
        CoinRewardHelper.notifyState = 0;
        CoinRewardHelper.tipText = "";
        // These flags go back to their start values; setting changeIbuPending to true again lets
        // the connectivity test wait for it to drop.
        CoinRewardHelper.changeIbuPending = true;
        CoinRewardHelper.rewardDialog = null;
        // Undoes the unreachable URL set by the connectivity test.
        System.setProperty("cash.backend.url", backendUrl);
    }

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 1500 rounds of 10 ms, about fifteen seconds, before the assertion fails.
        for (int i = 0; i < 1500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    OnGameListener recorder() {
        // Records each listener call as the method name plus its arguments, for example
        // loginCallback [$], or "[]" for a call with no arguments.
        return (OnGameListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OnGameListener.class},
                (p, m, args) -> events.add(m.getName() + " " + (args == null ? "[]" : Arrays.asList(args))));
    }

    boolean saw(String prefix) {
        // A prefix match lets a test wait for "onReward [100," without fixing the values that
        // follow.
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    /** The game starts, signs in, its ads and withdraw items load; then the game registers its listener. */
    void launch(boolean listen) throws InterruptedException {
        game = (controller = Robolectric.buildActivity(GameUnityActivity.class).setup()).get();
        // A test may act only when all four hold: sign-in done, withdraw items loaded, a rewarded
        // ad cached and reward dialogs switched on.
        waitFor(() -> core.loggedIn && CoinRewardHelper.withdrawReady && FunAdSdk.getAdFactory().isAdReady("reward_video")
                && CoinManager.getInstance().isUseRewardDialog());
        if (listen) core.setGameListener(recorder());
    }

    @Test
    public void loginReachesTheGameWithThePendingTipAndInform() throws Exception {
        launch(false);
        // Both calls happen while no listener is registered. Registering one then replays the
        // login, the tip and the inform text in that order, and the exact list shows that no
        // updateBalance is replayed.
        core.callUpdateBalance();
        CoinRewardHelper.setInformText("Welcome");
        core.setGameListener(recorder());
        assertEquals(List.of("loginCallback [$]", "showTXTip [0.01]", "notifyInform [Welcome]"), events);
    }

    @Test
    public void aGameListeningBeforeTheLoginGetsItToo() throws Exception {
        // Registered before launch, the listener receives loginCallback as it happens rather than
        // on registration.
        core.setGameListener(recorder());
        launch(false);
        assertTrue(events.contains("loginCallback [$]"));
    }

    @Test
    public void rewardedVideoPaysTheAwardUntilThePvLimit() throws Exception {
        launch(true);
        CoinManager.getInstance().getDataBean().use_reward_dialog = false; // the plain flow, without the reward dialog
        // Passing false ends with onReward [-2.0, 0.0, 0.0], while true pays 100 coins, $0.01 and
        // the 0.02 revenue.
        core.playRewardedVideo(false);
        waitFor(() -> events.contains("onReward [-2.0, 0.0, 0.0]"));
        core.playRewardedVideo(true);
        waitFor(() -> events.contains("onReward [100, 0.01, 0.02]"));
        // The award also pushes the new balance, USD0.01, to the game.
        assertTrue(saw("updateBalance [USD0.01, USD0.01, 1.0]"));
        // This play goes past the backend's one-view limit, so the test waits only for
        // hideProgress, not for a reward.
        core.playRewardedVideo(true);
        waitFor(() -> saw("hideProgress"));
    }

    @Test
    public void aPrecacheWhileTheVideoLoadsJoinsItsLoad() throws Exception {
        launch(true);
        CoinManager.getInstance().getDataBean().use_reward_dialog = false;
        // With both cached ads gone the video has to load first, and isInsertReady below is called
        // while that load is under way; the reward must still arrive.
        FunAdSdk.getAdFactory().destroyAd("reward_video");
        FunAdSdk.getAdFactory().destroyAd("interstitial");
        core.playRewardedVideo(true);
        CoinRewardHelper.isInsertReady();
        waitFor(() -> events.contains("onReward [100, 0.01, 0.02]"));
    }

    @Test
    public void interstitialShowsOnTheGamesActivity() throws Exception {
        launch(true);
        // The game's activity must be the current UnityPlayer activity, on which the interstitial
        // is shown.
        assertEquals(game, UnityPlayer.currentActivity);
        core.stopPlayAd();
        core.showInterAd();
        // The impression stores its AdInfos under the interstitial's ad id, which shows that the
        // ad was displayed.
        waitFor(() -> ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey("3290002") != null);
    }

    @Test
    public void nativeAndBannerGoOnTheGameAndOff() throws Exception {
        launch(true);
        ViewGroup content = game.findViewById(android.R.id.content);
        core.showNative(0);
        core.showBanner();
        // The native box and the banner are the content's only two children.
        waitFor(() -> content.getChildCount() == 2);
        core.closeBanner();
        core.destroyNative();
        waitFor(() -> content.getChildCount() == 0);
    }

    @Test
    public void rewardDialogPlaysAVideoAndShowsTheReward() throws Exception {
        launch(true);
        core.showDialog(1);
        // Idling runs the posted show, so the dialog exists before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        RewardDialog dialog = CoinRewardHelper.getRewardDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getAdContainer().getChildAt(0) instanceof DialogNativeAdContainerView);
        dialog.findViewById(R.id.cash_reward_button).performClick();
        // The tap plays a rewarded video; its award arrives as onReward and fills the dialog's
        // text.
        waitFor(() -> saw("onReward [100,"));
        assertEquals("You got $0.01 and 100 coins", ((TextView) dialog.findViewById(R.id.cash_reward_text)).getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog resets the pending reward amount to zero.
        assertEquals(0, CoinRewardHelper.rewardAmount, 0);
        core.showDialog(1);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy(); // closing the game closes its dialog
        assertTrue(!CoinRewardHelper.getRewardDialog().isShowing());
    }

    @Test
    public void newbieDialogPaysThroughTheInterstitial() throws Exception {
        launch(true);
        // After this balance update the newbie dialog must be showing, with its shown flag stored
        // in SPUtils.
        core.callUpdateBalance();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CoinRewardHelper.getNewbieDialog().isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("newbie_dialog_show"));
        CoinRewardHelper.getNewbieDialog().findViewById(R.id.cash_reward_button).performClick();
        // The newbie reward is paid through an interstitial: 30 coins, no cash and 0.01 revenue.
        waitFor(() -> saw("onReward [30, 0, 0.01]"));
    }

    @Test
    public void aWithdrawalFromTheCashPageReachesTheGame() throws Exception {
        launch(true);
        OnGameListener recorder = recorder(); // the game asks its balance on haveCompletedTX
        // The wrapper forwards every call to the recorder and, on haveCompletedTX, asks for the
        // balance as a game would.
        core.setGameListener((OnGameListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OnGameListener.class},
                (p, m, args) -> {
                    m.invoke(recorder, args);
                    if (m.getName().equals("haveCompletedTX")) core.callUpdateBalance();
                    return null;
                }));
        core.playRewardedVideo(true);
        waitFor(() -> saw("onReward [100,"));
        // launchCash starts TestActivity; Robolectric only records the intent, so the test builds
        // the page from that intent.
        core.launchCash();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        TestActivity page = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        ViewGroup items = page.findViewById(R.id.cash_items);
        waitFor(() -> items.getChildCount() == 4);
        // The first item is the 100-coin newbie item, which the coins earned above can pay for.
        items.getChildAt(0).performClick();
        waitFor(() -> events.contains("haveCompletedTX [true]") && items.getChildCount() == 3);
        // The event right after haveCompletedTX must be the balance update that the wrapper
        // requested.
        assertEquals("updateBalance [USD5.00, USD5.00, 0.0]", events.get(events.indexOf("haveCompletedTX [true]") + 1));
    }

    @Test
    public void balanceAndChannelLogoReachTheGame() throws Exception {
        launch(true);
        core.callUpdateBalance();
        // The big logo is a downloaded file, so its path is empty until the download ends; the
        // small logo path and the background color both hold the channel color.
        waitFor(() -> !core.getBigLogoPath().isEmpty());
        assertTrue(events.contains("updateBalance [USD0.01, USD0.01, 0.0]"));
        assertTrue(new File(core.getBigLogoPath()).isFile());
        assertEquals("#003087", core.getSmallLogoPath());
        assertEquals("#003087", core.getLogoBgColor());
        core.forceChannel();
        // forceChannel causes a second updateBalance.
        waitFor(() -> events.stream().filter(e -> e.startsWith("updateBalance")).count() == 2);
    }

    @Test
    public void gameConfigAndQueriesAnswerFromTheBackend() throws Exception {
        launch(true);
        // getGameConfig stays empty until the remote config value has arrived.
        waitFor(() -> !core.getGameConfig().isEmpty());
        assertEquals("{\"level\":3}", core.getGameConfig());
        assertTrue(core.isIBU());
        assertEquals("$", core.getMoneyUnit());
        assertEquals("en", core.getLanguage());
        assertEquals(String.valueOf(MainFun.getInstance().getUid()), core.getUserId());
        assertTrue(MainFun.getInstance().getUid() > 10000);
        // No award was claimed in this test, so money and coins start at zero.
        assertEquals("0", core.getUserMoney());
        assertEquals(0, core.getUserCoin(), 0);
        assertEquals("1.0", core.getRate());
        assertTrue(core.hasRecommends());
        assertTrue(core.isRewardAdReady());
    }

    @Test
    public void aConnectivityBroadcastFetchesTheUserDataAgain() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once gives a port with nothing listening, so
        // the first sign-in cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("cash.backend.url", "http://localhost:" + closed);
        game = Robolectric.buildActivity(GameUnityActivity.class).setup().get();
        // changeIbuPending drops once the failed sign-in has been handled, which leaves the user
        // marked as non-IBU.
        waitFor(() -> !CoinRewardHelper.changeIbuPending);
        assertTrue(!core.isIBU());
        System.setProperty("cash.backend.url", backendUrl);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A broadcast reporting a connected Wi-Fi network makes the app request the user data
        // again, this time from the working backend.
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        waitFor(core::isIBU);
    }
}
