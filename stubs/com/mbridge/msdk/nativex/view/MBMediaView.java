// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;

/** Plays a campaign's video; a click on it is a video ad click. */
public class MBMediaView extends View {
    private Campaign campaign;

    public MBMediaView(Context context) {
        super(context);
    }

    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setOnMediaViewListener(OnMBMediaViewListenerPlus listener) {
        setOnClickListener(v -> listener.onVideoAdClicked(campaign));
    }
}
