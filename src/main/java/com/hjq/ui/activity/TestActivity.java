/*
 * Shows the balance from MainFun and one button per withdraw item, fetched fresh through
 * WithdrawModel on create. A tap checks the kept coins against the item's cost, then shows a
 * progress dialog and calls MainFun.withdraw. The answer reaches onWithdrawCompleted, which
 * dismisses the dialog, refreshes orders and items, reports the outcome to CoinRewardHelper, and
 * updates the status and balance. itemsListener serves both the first load and the reload after a
 * withdrawal.
 */
package com.hjq.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.R;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.bean.OrderBean;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.model.OrderManager;
import com.hjq.model.WithdrawModel;
import com.hjq.ui.widget.loadingdialog.MProgressDialog;
import com.ixdazo.app.coin.manager.CoinRewardHelper;

/** The withdraw page: the balance and the withdraw items; a tap on an item the coins cover withdraws it. */
public class TestActivity extends Activity {
    TextView balance, status;
    LinearLayout items;

    /**
     * Both callbacks come on the main thread and check isDestroyed, because the fetch has a null
     * owner and is never dropped.
     */
    final OnWithdrawItemListener itemsListener = new OnWithdrawItemListener() {
        @Override
        public void withdrawSuccess() {
            if (!isDestroyed()) showItems();
        }

        @Override
        public void withdrawFail() {
            if (!isDestroyed()) status.setText(R.string.cash_load_failed);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity_withdraw);
        balance = findViewById(R.id.cash_balance);
        status = findViewById(R.id.cash_status);
        items = findViewById(R.id.cash_items);
        showBalance();
        // force is true, so the items are fetched even when some are kept from an earlier visit.
        WithdrawModel.INSTANCE.getBaseWithdrawItem(null, true, itemsListener);
    }

    void showBalance() {
        MainFun m = MainFun.getInstance();
        balance.setText(getString(R.string.cash_balance, m.getMoneyByFormat(m.getTotalCoin(), true),
                m.getMoneyUnit() + m.getMoneyByFormat(m.getTotalCash(), false)));
    }

    void showItems() {
        items.removeAllViews();
        // Runs only after a successful fetch, so items is set; an empty list leaves no buttons.
        for (Commoditys c : WithdrawModel.INSTANCE.items) {
            Button b = new Button(this);
            String text = getString(R.string.cash_item, c.getCurrencyCode(), MainFun.getInstance().getMoneyByFormat(c.getCash(), false),
                    MainFun.getInstance().getMoneyByFormat(c.getGoldCoin(), true), c.getChannelName());
            // Newbie items get an extra label around the same text.
            b.setText(c.isNewbie() ? getString(R.string.cash_newbie_item, text) : text);
            b.setOnClickListener(v -> withdraw(c));
            items.addView(b);
        }
    }

    void withdraw(Commoditys item) {
        // Checks locally against the kept total. For example, with 500 coins an item costing 1000
        // shows the not-enough status and sends nothing.
        if (MainFun.getInstance().getTotalCoin() < item.getGoldCoin()) {
            status.setText(R.string.cash_not_enough);
            return;
        }
        // Replaces any progress dialog already shown; onWithdrawCompleted dismisses it.
        MProgressDialog.showProgress(this);
        // The owner is null, so the answer arrives even after this page is gone;
        // onWithdrawCompleted checks for that itself.
        MainFun.getInstance().withdraw(null, item, new OnHttpListener<HttpData<OrderBean>>() {
            @Override
            public void onSucceed(HttpData<OrderBean> result) {
                onWithdrawCompleted(true);
            }

            @Override
            public void onFail(Exception e) {
                onWithdrawCompleted(false);
            }
        });
    }

    /**
     * Every withdrawal the backend was asked for ends here; a success reaches the game once the withdraw items are
     * fetched again, so its balance points at an item still offered.
     */
    void onWithdrawCompleted(boolean success) {
        MProgressDialog.dismissProgress();
        if (success) {
            // Refreshes the orders with no callback, so OrderManager also keeps the new order.
            OrderManager.INSTANCE.getCacheOrderList(null, true, l -> null);
            WithdrawModel.INSTANCE.getBaseWithdrawItem(null, true, new OnWithdrawItemListener() {
                @Override
                public void withdrawSuccess() {
                    CoinRewardHelper.notifyWithdrawCompleted(true);
                    itemsListener.withdrawSuccess();
                }

                @Override
                public void withdrawFail() {
                    // Reports success here too, because the withdrawal went through even if the
                    // item reload failed.
                    CoinRewardHelper.notifyWithdrawCompleted(true);
                    itemsListener.withdrawFail();
                }
            });
        } else CoinRewardHelper.notifyWithdrawCompleted(false);
        // The game has already been told the result above, so it hears it even after the page
        // closed.
        if (isDestroyed()) return;
        status.setText(success ? R.string.cash_withdraw_ok : R.string.cash_withdraw_failed);
        // After a success the totals were already updated by withdraw's parser, so the balance
        // shows the coins taken off.
        showBalance();
    }
}
