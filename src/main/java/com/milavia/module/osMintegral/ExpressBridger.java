/*
 * Connects a template native ad, held in a NativeAdvancedLifecycle, to the express-view flow of
 * the native ad wrapper. createExpressView hands out the handler's ad view and watches it for
 * attach changes. showExpress starts the show through the template loader's listener helper, then
 * inflates the express view.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;

public class ExpressBridger extends FunNativeAd2Bridger {
    /**
     * Owning loader; its listener helper and pid are used to report the show, and errors are
     * reported back through it.
     */
    public final NativeTemplateLoader loader;

    @Override
    public View createExpressView(Object raw) {
        NativeAdvancedLifecycle lifecycle = (NativeAdvancedLifecycle) raw;
        // A lifecycle without a handler gives a null view, so no attach listener is added and null
        // is returned.
        ViewGroup adView = lifecycle.handler == null ? null : lifecycle.handler.getAdViewGroup();
        if (adView != null) {
            adView.addOnAttachStateChangeListener(new TemplateAttachListener(lifecycle));
        }
        return adView;
    }

    @Override
    public void showExpress(Activity activity, ExpressInflater inflater, String token, Object raw, BaseNativeAd2 ad, FunAdInteractionListener adInteractionListener) {
        NativeAdvancedLifecycle lifecycle = (NativeAdvancedLifecycle) raw;
        // The show is started before the view check below, so a missing express view is reported
        // as an ad error after a show start.
        loader.listenerHelper.startShow(lifecycle, token, NativeTemplateLoader.getPid(loader), null, adInteractionListener);

        // Activity callbacks are tied to the ad only when an activity is given.
        if (activity != null) {
            lifecycle.registerActivityCallbacks(activity);
        }
        if (inflater.getExpressView() == null) {
            NativeTemplateLoader.notifyAdError(loader, lifecycle, "ex view null");
            return;
        }
        inflater.inflate();
    }

    @Override
    public void showCustom(Activity context, CustomInflater inflater, String token, Object raw, BaseNativeAd2 ad, FunAdInteractionListener adInteractionListener) {
    }

    public ExpressBridger(NativeTemplateLoader loader, ReporterPidLoader pidLoader) {
        super(pidLoader);
        this.loader = loader;
    }
}
