/*
 * Shows MainFun's kept coin and cash totals on every resume, so totals changed by an award or
 * withdrawal appear on return; nothing is fetched here.
 */
package com.hjq.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hjq.R;
import com.hjq.http.mainfun.MainFun;

/** The reward page: the user's coins and cash. */
public class RewardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity_reward);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coins are trimmed, for example "12.5"; cash gets two decimals after the unit, for
        // example "$0.30".
        MainFun m = MainFun.getInstance();
        ((TextView) findViewById(R.id.cash_coins)).setText(getString(R.string.cash_coins, m.getMoneyByFormat(m.getTotalCoin(), true)));
        ((TextView) findViewById(R.id.cash_cash)).setText(getString(R.string.cash_cash, m.getMoneyUnit() + m.getMoneyByFormat(m.getTotalCash(), false)));
    }
}
