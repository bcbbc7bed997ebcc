package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.Map;

/**
 * Show state of a loader's native ads: events of an ad count only once its show has started, and
 * each repeats with repeated=true. A listener given at startShow receives the ad's events.
 */
public class FunNativeAdListenerHelper<A, L> {
    private final ReporterPidLoader<A> loader;
    /** per ad: {shown, clicked} */
    private final Map<A, boolean[]> shows = new HashMap<>();

    public FunNativeAdListenerHelper(ReporterPidLoader<A> loader) {
        this.loader = loader;
    }

    public void startShow(A ad, String token, Ssp.Pid pid, L channelListener, FunAdInteractionListener listener) {
        shows.put(ad, new boolean[2]);
        if (listener != null) loader.setListener(ad, listener);
    }

    public void onAdShow(A ad) {
        boolean[] state = shows.get(ad);
        if (state == null) return;
        loader.onAdShow(ad, state[0]);
        state[0] = true;
    }

    public void onAdClick(A ad) {
        boolean[] state = shows.get(ad);
        if (state == null) return;
        loader.onAdClicked(ad, state[1]);
        state[1] = true;
    }

    public void onAdClose(A ad) {
        if (shows.remove(ad) != null) loader.onAdClose(ad);
    }

    public void destroy(A ad) {
        shows.remove(ad);
    }
}
