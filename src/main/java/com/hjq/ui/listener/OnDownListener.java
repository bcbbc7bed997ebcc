package com.hjq.ui.listener;

/** Gets the channel's colour ("#rrggbb") and the local path of its downloaded icon. */
public interface OnDownListener {
    void complete(String color, String iconUrl);
}
