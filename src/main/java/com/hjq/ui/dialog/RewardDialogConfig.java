package com.hjq.ui.dialog;

/** How a RewardDialog looks; null texts keep the layout's own. */
public class RewardDialogConfig {
    public CharSequence title, buttonText;
}
