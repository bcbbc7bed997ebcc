/*
 * Shared base for the Mintegral loaders: it keeps the placement and unit ids and turns the generic
 * load request into a call to loadAd. That call carries the slot's Mintegral-specific options.
 */
package com.milavia.module.osMintegral;

import android.content.Context;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.osmintegral.FunModuleAdSlotOsMintegral;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public abstract class MintegralPidLoader<A> extends ReporterPidLoader<A> {

    /**
     * Placement and unit ids as split from the pid by the factory, passed to each SDK handler.
     */
    public final String placementId;
    public final String unitId;

    public MintegralPidLoader(FunAdType adType, Ssp.Pid pid, String placementId, String unitId) {
        // The short constructor always turns auto play on.
        this(adType, pid, placementId, unitId, true);
    }

    public MintegralPidLoader(FunAdType adType, Ssp.Pid pid, String placementId, String unitId, boolean autoPlay) {
        super(adType, pid, autoPlay);
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public void loadInternal(Context context, FunAdSlot funAdSlot) {
        // The load start is recorded before the slot check, so a null slot ends a started load
        // with a "slot null" error.
        onLoadStart(funAdSlot);

        if (funAdSlot == null) {
            onError("slot null");
            return;
        }
        // The module slot stored under "mintegral" may be absent, so loadAd receives null; the
        // interstitial and template loaders check for null before reading it.
        FunModuleAdSlotOsMintegral osMintegral = (FunModuleAdSlotOsMintegral) funAdSlot.getModuleAdSlotMap().get("mintegral");
        loadAd(context, funAdSlot, osMintegral);
    }


    /**
     * Subclasses create the SDK handler, attach their listener and start the load.
     */
    public abstract void loadAd(Context context, FunAdSlot funAdSlot, FunModuleAdSlotOsMintegral moduleAdSlot);
}
