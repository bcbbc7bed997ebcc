/*
 * Receives redirection, playback and fullscreen events from a Mintegral native media view, on
 * behalf of one campaign holder. Only the video click is acted on: it is reported through the
 * loader's listenerHelper with the stored holder. Every other event is ignored, so redirection
 * outcomes, video start and completion, and fullscreen changes reach no listener from here.
 */
package com.milavia.module.osMintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;

public class VideoMediaViewListener implements OnMBMediaViewListenerPlus {
    public final NativeLoader nativeLoader;
    public final NativeCampaignHolder nativeHolder;

    public VideoMediaViewListener(NativeLoader nativeLoader, NativeCampaignHolder nativeHolder) {
        this.nativeLoader = nativeLoader;
        this.nativeHolder = nativeHolder;
    }

    @Override
    public void onStartRedirection(Campaign campaign, String url) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String url) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String url) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        nativeLoader.listenerHelper.onAdClick(nativeHolder);
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onEnterFullscreen() {
    }

    @Override
    public void onExitFullscreen() {
    }
}
