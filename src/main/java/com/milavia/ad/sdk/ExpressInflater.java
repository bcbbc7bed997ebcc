/*
 * Wraps an express view and its target container; inflate moves the view into the container as its
 * only child.
 */
package com.milavia.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a channel-built express view into the caller's container.
 */
public class ExpressInflater {
    private final ViewGroup container;
    private final View expressView;

    public ExpressInflater(ViewGroup container, View expressView) {
        this.container = container;
        this.expressView = expressView;
    }

    public View getExpressView() {
        return expressView;
    }

    public void inflate() {
        // The view is detached from any old parent first, because addView rejects a view that
        // already has one.
        if (expressView.getParent() != null) ((ViewGroup) expressView.getParent()).removeView(expressView);
        container.removeAllViews();
        container.addView(expressView);
    }
}
