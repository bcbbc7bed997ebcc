package com.milavia.module.osMintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;

/**
 * Of all media view callbacks, only video clicks are forwarded, as ad clicks on the holder;
 * redirection, playback and fullscreen events are ignored.
 */
public class VideoMediaViewListener implements OnMBMediaViewListenerPlus {
    public final NativeLoader manager;
    public final NativeCampaignHolder nativeHolder;

    public VideoMediaViewListener(NativeLoader manager, NativeCampaignHolder nativeHolder) {
        this.manager = manager;
        this.nativeHolder = nativeHolder;
    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        manager.listenerHelper.onAdClick(nativeHolder);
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
