// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Template ads: a loaded ad is a view of the set size; its impression is logged at the first
 * resume while it is on screen; a click on it is reported.
 */
public class MBNativeAdvancedHandler extends MBBaseHandler {
    private final Activity activity;
    private NativeAdvancedAdListener listener;
    private int width, height;
    private FrameLayout adView;
    private boolean impressed;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        super(placementId, unitId);
        this.activity = activity;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPlayMuteState(int muteState) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setCloseButtonState(int state) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!fill()) {
                listener.onLoadFailed(ids, "no fill");
                return;
            }
            adView = new FrameLayout(activity);
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            adView.setOnClickListener(v -> listener.onClick(ids));
            listener.onLoadSuccessed(ids);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
        if (adView != null && adView.isAttachedToWindow() && !impressed) {
            impressed = true;
            post(() -> listener.onLogImpression(ids));
        }
    }

    public void onPause() {
    }
}
