/*
 * Holds the state a channel loader shares across load and show: the listeners waiting on a load,
 * the last loaded ad, and one interaction listener per ad. Subclasses start a load in loadInternal
 * and finish it through onAdLoaded or onError, which answer all waiting listeners at once. Shows
 * go through showInternal. The channel's show, click, close and reward callbacks are routed to the
 * listener registered for that ad.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the channel loaders: keeps the last loaded ad until it closes or is destroyed, and turns
 * the channel's callbacks into load results and the shown ad's listener events.
 */
public abstract class ReporterPidLoader<A> implements PidLoader {
    /**
     * Answers any ad that has no listener registered, so callbacks arriving before show or after
     * close do nothing instead of hitting null.
     */
    private static final FunAdInteractionListener NONE = new FunAdInteractionListener() {
    };

    public final FunAdType mAdType;
    public final Ssp.Pid mPid;
    private String sid;
    private Object ad;
    /** Whoever waits on the load under way; a load asked for meanwhile joins it. */
    private final List<FunAdSdk.LoadListener> loadListeners = new ArrayList<>();
    /**
     * Keyed by the ad object. An entry is added by show or FunNativeAdListenerHelper.startShow and
     * dropped on close or destroy.
     */
    private final Map<Object, FunAdInteractionListener> listeners = new HashMap<>();

    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid, boolean autoPlay) {
        this.mAdType = adType;
        this.mPid = pid;
    }

    public abstract void loadInternal(Context context, FunAdSlot funAdSlot);

    public abstract boolean showInternal(Activity activity, ViewGroup adContainer, String token, Object ad);

    public abstract void destroyInternal(Object ad);

    public boolean isAdAvailable(Object ad) {
        return ad != null;
    }

    public FunNativeAd2 getNativeAdInternal2(Context context, String token, Object ad) {
        return null;
    }

    @Override
    public void load(Context context, String sid, FunAdSlot slot, FunAdSdk.LoadListener listener) {
        this.sid = sid;
        loadListeners.add(listener);
        // Only the first waiting listener triggers loadInternal. A second load before the result
        // just joins, and both listeners are answered by the same onAdLoaded or onError. The sid
        // from the latest call is the one reported.
        if (loadListeners.size() == 1) loadInternal(context, slot);
    }

    @Override
    public boolean isReady() {
        return ad != null && isAdAvailable(ad);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        // With no loaded ad, the listener is told at once and showInternal is never reached.
        if (ad == null) {
            listener.onAdError("no ad");
            return false;
        }
        // The listener is registered before showInternal, so callbacks fired during the show
        // already find it.
        setListener(ad, listener);
        return showInternal(activity, container, sid, ad);
    }

    @Override
    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        return ad == null ? null : getNativeAdInternal2(context, sid, ad);
    }

    @Override
    public void destroy() {
        if (ad != null) destroyInternal(ad);
        listeners.remove(ad);
        ad = null;
    }

    void setListener(Object ad, FunAdInteractionListener listener) {
        listeners.put(ad, listener);
    }

    private FunAdInteractionListener listener(Object ad) {
        FunAdInteractionListener l = listeners.get(ad);
        return l == null ? NONE : l;
    }

    private String unitId() {
        // For the pid "123:456" this gives "456". With no colon, indexOf returns -1 and the whole
        // pid is returned.
        return mPid.pid.substring(mPid.pid.indexOf(':') + 1);
    }

    private String placementId() {
        // For "123:456" this gives "123". With no colon, Math.max clamps the end index to 0, so no
        // characters are taken.
        return mPid.pid.substring(0, Math.max(0, mPid.pid.indexOf(':')));
    }

    protected void onLoadStart(FunAdSlot slot) {
        LogPrinter.d("load %s %s", sid, mPid.pid);
    }

    protected void onError(String message) {
        LogPrinter.e("load %s failed: %s", mPid.pid, message);
        for (FunAdSdk.LoadListener l : loadDone()) l.onError(sid, message);
    }

    protected void onAdLoaded(Object ad) {
        // The ad is stored before the listeners run, so isReady and show already work inside their
        // onAdLoaded.
        this.ad = ad;
        for (FunAdSdk.LoadListener l : loadDone()) l.onAdLoaded(sid);
    }

    private List<FunAdSdk.LoadListener> loadDone() {
        // The waiting list is copied and cleared before any listener runs, so a load started from
        // inside a callback begins a fresh loadInternal.
        List<FunAdSdk.LoadListener> waiting = new ArrayList<>(loadListeners);
        loadListeners.clear();
        return waiting;
    }

    protected void onAdError(Object ad, String message) {
        listener(ad).onAdError(message);
    }

    protected void onShowStart(Object ad) {
        LogPrinter.d("show %s", mPid.pid);
    }

    protected void onAdShow(Object ad, boolean repeated) {
        onAdShow(ad, repeated, null);
    }

    /** The first show of an ad is its impression: its revenue is reported before the listener's onAdShow. */
    protected void onAdShow(Object ad, boolean repeated, String[] extras) {
        // Only the first show of an ad reports anything; repeated shows send neither revenue nor a
        // listener event.
        if (repeated) return;
        String unitId = unitId();
        // eCPM is the price per thousand impressions, so one impression is ecpm / 1000: a pid with
        // ecpm 2.5 reports 0.0025.
        FunAdSdk.onImpression(mAdType.adType.name(), unitId, mPid.ecpm / 1000);
        listener(ad).onAdShow(FunAdSdk.NETWORK, unitId, placementId(), FunAdSdk.newTid(),
                String.valueOf(System.currentTimeMillis()));
    }

    protected void onAdClicked(Object ad, boolean repeated) {
        onAdClicked(ad, repeated, null);
    }

    protected void onAdClicked(Object ad, boolean repeated, String[] extras) {
        // Unlike onAdShow, a repeated click is still forwarded to the listener.
        listener(ad).onAdClicked(FunAdSdk.NETWORK, unitId(), placementId());
    }

    protected void onAdClose(Object ad) {
        // The listener is fetched before its entry is removed so it still receives onAdClose.
        // this.ad is cleared only when the closed ad is the one held, so closing an older ad
        // leaves a newer loaded ad in place.
        FunAdInteractionListener l = listener(ad);
        listeners.remove(ad);
        if (ad == this.ad) this.ad = null;
        l.onAdClose(FunAdSdk.NETWORK, unitId(), placementId());
    }

    protected void onRewardedVideo(Object ad) {
        listener(ad).onRewardedVideo(FunAdSdk.NETWORK, unitId(), placementId());
    }
}
