/*
 * Builds one tappable row per recommendation MainFun kept from the app config, once, at
 * construction; an empty list gives an empty dialog.
 */
package com.hjq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.R;
import com.hjq.http.bean.RecommendBean;
import com.hjq.http.mainfun.MainFun;

/** Lists the apps of the backend's recommendations; a tap opens one. */
public class RecommendDialog extends Dialog {
    public RecommendDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.cash_dialog_recommend);
        ViewGroup list = findViewById(R.id.cash_recommend_list);
        // Read once, so a later getAppConfig does not change a dialog already built.
        for (RecommendBean r : MainFun.getInstance().getRecommends()) {
            TextView t = new TextView(activity);
            t.setText(r.name);
            t.setPadding(0, 24, 0, 24);
            // The activity, not the dialog, starts the view intent for the url.
            t.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r.url))));
            list.addView(t);
        }
    }
}
