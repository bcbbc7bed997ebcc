/*
 * Drives a reward-video dialog with two flags, playing and rewarded. A tap disables the button and
 * calls onClickReward. The caller then reports back with adsPlaySuccess, adsPlayFail or setReward.
 * A cancel while playing calls onAdsCancel, and every dismiss calls onDialogDismiss with rewarded.
 * ON_DESTROY of the owner dismisses a dialog that is showing.
 */
package com.hjq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.R;
import com.hjq.http.mainfun.MainFun;

/**
 * Offers a reward video: the button asks for it (onClickReward), setReward shows what came, and the dialog reports
 * on dismiss whether a reward came. It closes with its owner.
 */
public class RewardDialog extends Dialog {
    protected final TextView rewardText;
    protected final Button button;
    /**
     * playing runs from the tap until a fail or a reward. rewarded only ever turns true.
     */
    protected boolean playing, rewarded;

    public RewardDialog(Activity activity, LifecycleOwner owner, RewardDialogConfig config, RewardDialogCallBack callBack) {
        super(activity);
        // A null config keeps the layout's own title and button text.
        if (config == null) config = new RewardDialogConfig();
        setContentView(R.layout.cash_dialog_reward);
        rewardText = findViewById(R.id.cash_reward_text);
        button = findViewById(R.id.cash_reward_button);
        if (config.title != null) ((TextView) findViewById(R.id.cash_title)).setText(config.title);
        if (config.buttonText != null) button.setText(config.buttonText);
        button.setOnClickListener(v -> {
            playing = true;
            // Disabled so a second tap cannot ask for another video while one is pending.
            button.setEnabled(false);
            rewardText.setText(R.string.cash_ad_loading);
            callBack.onClickReward();
        });
        findViewById(R.id.cash_close).setOnClickListener(v -> dismiss());
        // A cancel also leads to dismiss, so onDialogDismiss follows onAdsCancel.
        setOnCancelListener(d -> {
            if (playing) callBack.onAdsCancel();
        });
        setOnDismissListener(d -> callBack.onDialogDismiss(rewarded));
        // The cast makes the lambda a LifecycleEventObserver; a dismiss here also fires
        // onDialogDismiss.
        if (owner != null) owner.getLifecycle().addObserver((LifecycleEventObserver) (o, e) -> {
            if (e == Lifecycle.Event.ON_DESTROY && isShowing()) dismiss();
        });
    }

    /** Where a native ad goes. */
    public ViewGroup getAdContainer() {
        return findViewById(R.id.cash_ad_container);
    }

    public void adsPlaySuccess() {
        rewardText.setText(R.string.cash_ad_playing);
    }

    public void adsPlayFail() {
        // Re-enables the button so the user can ask again.
        playing = false;
        button.setEnabled(true);
        rewardText.setText(R.string.cash_ad_failed);
    }

    public void setReward(double coins, double currency) {
        setReward(coins, currency, true);
    }

    /** Shows the reward; counted: it counts as the reward reported on dismiss. */
    public void setReward(double coins, double currency, boolean counted) {
        MainFun m = MainFun.getInstance();
        playing = false;
        // |= keeps an earlier counted reward, so a later uncounted one does not clear it.
        rewarded |= counted;
        button.setEnabled(true);
        // Currency and coins are both trimmed: 0.5 and 100 show as "$0.5" and "100" when the unit
        // is "$".
        rewardText.setText(getContext().getString(R.string.cash_reward_got,
                m.getMoneyUnit() + m.getMoneyByFormat(currency, true), m.getMoneyByFormat(coins, true)));
    }
}
