/*
 * Starts the backend servers once for the class, builds GameUnityActivity, then drives CoreManager
 * the way game scripts would and prints every listener callback. After each call, run() keeps the
 * main looper going for a set time. That lets work posted from other threads be delivered before
 * the next call or before any getter is read.
 */
package com.jalmezo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdazo.app.coin.manager.OnGameListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The README's example: the Unity side's part. The backend stand-ins are started (GameAppTest.startServers), the app
 * starts (the Application, then GameUnityActivity), and the game registers its listener, calls CoreManager as its
 * scripts would and prints each callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameExample {
    @BeforeClass
    public static void startServers() throws Exception {
        GameAppTest.startServers();
    }

    /**
     * Loops until the deadline, idling the main Looper and then sleeping 10 ms each time, so
     * run(3000) makes about 300 passes. A single idle() would miss messages that background work
     * posts after it returns.
     */
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playTheGame() throws Exception {
        Robolectric.buildActivity(GameUnityActivity.class).setup();
        run(3000);
        CoreManager game = CoreManager.getInstance();
        // A dynamic Proxy stands in for OnGameListener, so every interface method, whatever its
        // name, lands in this one handler, which prints the method name and arguments; returning
        // null serves methods that return void or an object.
        game.setGameListener((OnGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnGameListener.class}, (p, m, args) -> {
                    System.out.println("game <- " + m.getName() + " " + (args == null ? "[]" : Arrays.asList(args)));
                    return null;
                }));
        // Each call is followed by a pause that pumps the looper, so any callbacks the call
        // triggers are printed before the next step.
        game.callUpdateBalance();
        run(1000);
        System.out.println("game: IBU " + game.isIBU() + ", money " + game.getUserMoney() + " " + game.getMoneyUnit()
                + ", coins " + game.getUserCoin());
        game.showDialog(1);
        run(1000);
        game.playRewardedVideo(true);
        run(2000);
        game.showInterAd();
        run(2000);
        System.out.println("game: money " + game.getUserMoney() + ", coins " + game.getUserCoin() + ", config " + game.getGameConfig());
    }
}
