/*
 * Keeps at most one progress dialog in a static field. Showing a new one dismisses the old, and
 * dismissProgress does nothing when none shows.
 */
package com.hjq.ui.widget.loadingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** One progress dialog at a time. */
public class MProgressDialog {
    static Dialog dialog;

    public static void showProgress(Activity activity) {
        dismissProgress();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Not cancellable, so only dismissProgress closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared even when the dialog was no longer showing, so the Activity is not held.
        dialog = null;
    }
}
