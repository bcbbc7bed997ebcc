package com.milavia.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A wrapper around a custom native layout; the channel registers the inner root.
 */
public class FunNativeView extends FrameLayout {
    private final ViewGroup root;

    public FunNativeView(Context context, ViewGroup root) {
        super(context);
        this.root = root;
        addView(root);
    }

    public ViewGroup getRoot() {
        return root;
    }
}
