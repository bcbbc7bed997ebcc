/*
 * Base for the cash tests. Before each test it starts a backend server limited to three ad views,
 * points MainFun at it through a system property and builds a plain activity; after each test it
 * stops the server. The helpers turn the library's callback-style requests into blocking calls by
 * draining the main looper until an answer arrives, so subclasses can sign in and claim awards in
 * a straight line.
 */
package com.hjq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hjq.bean.RewardBean;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.mainfun.MainFun;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.BackendServer;

/** Starts the backend stand-in (3 ad views a day) and an activity for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class CashTestBase {
    protected BackendServer server;
    protected Activity act;
    protected final MainFun m = MainFun.getInstance();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(3);
        // start(0) lets the server pick a free port, which goes into the URL that MainFun reads.
        System.setProperty(MainFun.URL_PROPERTY, "http://localhost:" + server.start(0));
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until cond holds (background answers arrive through it). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and then fails the assertion.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The HttpData or the Exception that a request hands to its listener. */
    @SuppressWarnings("rawtypes")
    public static Object call(Consumer<OnHttpListener> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new OnHttpListener<Object>() {
            public void onSucceed(Object result) {
                out.set(result);
            }

            public void onFail(Exception e) {
                out.set(e);
            }
        });
        // Success and failure both set out, so the wait ends on either; callers tell the two apart
        // by type.
        waitFor(() -> out.get() != null);
        return out.get();
    }

    protected Object signIn() throws InterruptedException {
        return call(l -> m.getUserData(null, act, "", act.getIntent(), l));
    }

    protected Object award(String adType, String ecpm) throws InterruptedException {
        RewardBean b = new RewardBean();
        b.setAdType(adType);
        b.setEcpm(ecpm);
        return call(l -> m.getAward(null, b.getJson(), l));
    }
}
