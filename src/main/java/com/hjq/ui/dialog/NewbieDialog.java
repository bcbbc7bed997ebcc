/*
 * A RewardDialog whose title and button text come from the newbie strings; all its behaviour comes
 * from RewardDialog.
 */
package com.hjq.ui.dialog;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.R;

/** The welcome gift: a RewardDialog with its own title and button. */
public class NewbieDialog extends RewardDialog {
    public NewbieDialog(Activity activity, LifecycleOwner owner, NewbieDialogCallBack callBack) {
        super(activity, owner, config(activity), callBack);
    }

    /**
     * Uses getText, which keeps styled text, because the config holds a CharSequence.
     */
    static RewardDialogConfig config(Activity a) {
        RewardDialogConfig c = new RewardDialogConfig();
        c.title = a.getText(R.string.cash_newbie_title);
        c.buttonText = a.getText(R.string.cash_newbie_button);
        return c;
    }
}
