package com.milavia.ad.sdk.channel.osmintegral.model;

import android.content.Context;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;

/**
 * A Mintegral native campaign; a video campaign brings the media view that plays it.
 */
public class FunNativeAdMb {
    private final MBMediaView videoView;

    public FunNativeAdMb(Context context, Campaign campaign) {
        videoView = campaign.getVideoLength() > 0 ? new MBMediaView(context) : null;
    }

    public MBMediaView getVideoView() {
        return videoView;
    }
}
