/*
 * Resumes a NativeAdvancedLifecycle's handler each time the view it listens on is attached to a
 * window. Detaching does nothing, so pausing is left to the activity callbacks in
 * NativeAdvancedLifecycle.
 */
package com.milavia.module.osMintegral;

import android.view.View;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class TemplateAttachListener implements View.OnAttachStateChangeListener {
    public final NativeAdvancedLifecycle holder;

    public TemplateAttachListener(NativeAdvancedLifecycle holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LogPrinter.d("----mb native template attach window ----");
        holder.handler.onResume();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
