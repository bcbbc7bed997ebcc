package com.milavia.ad.sdk;

import android.view.ViewGroup;

/**
 * Given by the caller of a custom native show: puts the caller's ad layout in place and returns its
 * root, which the channel registers with the ad.
 */
public interface CustomInflater {
    ViewGroup inflate();
}
