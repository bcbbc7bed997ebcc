package com.hjq.ui.dialog;

public interface RewardDialogCallBack {
    /** The user asks for the reward video. */
    void onClickReward();

    /** The dialog closed; isAdsPlaySuccess: a reward came while it showed. */
    void onDialogDismiss(boolean isAdsPlaySuccess);

    /** The dialog was cancelled while its video played. */
    void onAdsCancel();
}
