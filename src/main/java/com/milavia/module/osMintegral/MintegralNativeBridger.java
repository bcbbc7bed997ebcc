/*
 * Adapts a loaded Mintegral native ad to the SDK's native display contract, in express and
 * custom-layout forms. Both show methods cast the raw ad to a NativeCampaignHolder and report the
 * show start through the loader's listenerHelper before touching any view. The express path then
 * only inflates, because its view comes from createExpressView through the loader. The custom path
 * also binds the campaign to the optional video view, then registers the inflated root with the
 * holder's MBNativeHandler for that campaign.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeView;
import com.milavia.ad.sdk.channel.osmintegral.model.FunNativeAdMb;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.mbridge.msdk.nativex.view.MBMediaView;

public class MintegralNativeBridger extends FunNativeAd2Bridger {
    public final Context context;
    public final FunNativeAdMb nativeAd;
    public final NativeLoader nativeLoader;

    public MintegralNativeBridger(NativeLoader loader, ReporterPidLoader pidLoader, FunNativeAdMb nativeAd, Context context) {
        super(pidLoader);
        this.nativeLoader = loader;
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public View createExpressView(Object raw) {
        // The raw ad must be a NativeCampaignHolder; any other object throws ClassCastException
        // here.
        NativeCampaignHolder holder = (NativeCampaignHolder) raw;
        return nativeLoader.createView(context, holder);
    }

    @Override
    public void showCustom(Activity activity, CustomInflater inflater, String target, Object raw, BaseNativeAd2 ad, FunAdInteractionListener listener) {
        NativeCampaignHolder holder = (NativeCampaignHolder) raw;

        // The show start is reported before inflation, so the listener is told the show began
        // whatever the layout turns out to be.
        nativeLoader.listenerHelper.startShow(holder, target, NativeLoader.getPid(nativeLoader), null, listener);

        ViewGroup root = inflater.inflate();
        // A FunNativeView is only a wrapper, so its inner root is taken and that inner view is
        // what gets registered with the handler.
        if (root instanceof FunNativeView) root = ((FunNativeView) root).getRoot();
        MBMediaView videoView = nativeAd.getVideoView();
        // The video view is optional; without one, only the static layout is registered.
        if (videoView != null) {
            videoView.setNativeAd(holder.campaign);
            videoView.setOnMediaViewListener(new MediaViewListener(this, holder));
        }
        // The root is registered last, after any video view inside it has its campaign and
        // listener.
        holder.handler.registerView(root, holder.campaign);
    }

    @Override
    public void showExpress(Activity activity, ExpressInflater inflater, String target, Object raw, BaseNativeAd2 ad, FunAdInteractionListener listener) {
        NativeCampaignHolder holder = (NativeCampaignHolder) raw;

        nativeLoader.listenerHelper.startShow(holder, target, NativeLoader.getPidInfo(nativeLoader), null, listener);

        inflater.inflate();
    }
}
