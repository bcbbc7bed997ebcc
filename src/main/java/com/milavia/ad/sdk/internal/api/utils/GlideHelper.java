/*
 * One shared helper that loads an image URL into an ImageView with Glide, tied to the given
 * context.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ad images into views with Glide.
 */
public class GlideHelper {
    private static final GlideHelper INSTANCE = new GlideHelper();

    public static GlideHelper get() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
