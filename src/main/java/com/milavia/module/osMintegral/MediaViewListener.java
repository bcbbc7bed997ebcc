/*
 * Listens to a native video media view and forwards only video clicks, reporting them through the
 * bridger's native loader as clicks on the stored campaign holder. All the other callbacks do
 * nothing.
 */
package com.milavia.module.osMintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;

public class MediaViewListener implements OnMBMediaViewListenerPlus {

    public final MintegralNativeBridger nativeAdBridger;
    /**
     * Holder passed to the listener helper as the ad that was clicked.
     */
    public final NativeCampaignHolder adHolder;

    public MediaViewListener(MintegralNativeBridger nativeAdBridger, NativeCampaignHolder adHolder) {
        this.nativeAdBridger = nativeAdBridger;
        this.adHolder = adHolder;
    }

    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onExitFullscreen() {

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
        nativeAdBridger.nativeLoader.listenerHelper.onAdClick(adHolder);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoComplete() {

    }
}
