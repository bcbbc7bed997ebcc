/*
 * Drives the cash pages end to end. TestActivity lists the withdraw items and acts on taps, and
 * RewardActivity shows the balance after an award.
 */
package com.hjq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.CashTestBase;
import com.hjq.R;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.OnGameListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CashPagesTest extends CashTestBase {
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawCoveredAndNotCovered() throws Exception {
        List<String> completed = new ArrayList<>();
        // Records every OnGameListener call as its method name and first argument.
        CoinManager.getInstance().setOnGameListener((OnGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnGameListener.class}, (p, method, args) -> completed.add(method.getName() + " " + args[0])));
        signIn();
        // An ecpm of 0.2 gives 1000 coins and $0.10, enough for the 100-coin newbie item but not
        // for item 1.
        award("VIDEO", "0.2");
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup items = page.findViewById(R.id.cash_items);
        waitFor(() -> items.getChildCount() == 4);
        assertEquals("Coins: 1000, cash: $0.10", text(page, R.id.cash_balance));
        assertEquals("New user: USD 0.01 for 100 coins via PayPal", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(1).performClick();
        assertEquals("Not enough coins for this item", text(page, R.id.cash_status));
        items.getChildAt(0).performClick();
        waitFor(() -> text(page, R.id.cash_status).startsWith("Withdrawal requested"));
        // The withdrawal takes 100 coins (1000 − 100 = 900), while the cash figure stays at $0.10.
        assertEquals("Coins: 900, cash: $0.10", text(page, R.id.cash_balance));
        // Once it is withdrawn, the newbie item leaves the list, which drops from four entries to
        // three.
        waitFor(() -> items.getChildCount() == 3);
        assertEquals(List.of("haveCompletedTX true"), completed);
    }

    @Test
    public void rewardPageShowsCoinsAndCash() throws Exception {
        signIn();
        // At ecpm 0.02 the award is a tenth of the one above: 100 coins and $0.01.
        award("VIDEO", "0.02");
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class).setup().get();
        assertEquals("Coins: 100", text(page, R.id.cash_coins));
        assertEquals("Cash: $0.01", text(page, R.id.cash_cash));
    }
}
