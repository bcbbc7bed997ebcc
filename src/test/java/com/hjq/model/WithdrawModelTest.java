/*
 * Checks WithdrawModel and OrderManager after sign-in: loading the withdraw items, reading the
 * first commodity with its channel color and icon, and fetching the order list first from the
 * backend and then from the cache.
 */
package com.hjq.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hjq.CashTestBase;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.bean.OrderBean;
import com.hjq.http.listener.OnWithdrawItemListener;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class WithdrawModelTest extends CashTestBase {
    @Test
    public void itemsThenFirstCommodityAndChannelIcon() throws Exception {
        signIn();
        AtomicReference<String> got = new AtomicReference<>();
        WithdrawModel.INSTANCE.getBaseWithdrawItem(null, true, new OnWithdrawItemListener() {
            public void withdrawSuccess() {
                got.set("ok");
            }

            public void withdrawFail() {
                got.set("fail");
            }
        });
        waitFor(() -> got.get() != null);
        assertEquals("ok", got.get());
        Commoditys first = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
        assertTrue(first.isNewbie());
        assertEquals(100, first.getGoldCoin(), 0);
        assertEquals(0.01, first.getCash(), 1e-9);
        assertEquals("USD", first.getCurrencyCode());
        // getChannelColor returns the hex value with no leading '#', while downChannelIcon hands
        // its callback the same color with '#' in front, plus a local file path.
        assertEquals("003087", WithdrawModel.INSTANCE.getChannelColor(first.getChannelName()));
        String[] icon = new String[2];
        WithdrawModel.INSTANCE.downChannelIcon(first.getChannelName(), (color, path) -> {
            icon[0] = color;
            icon[1] = path;
        });
        waitFor(() -> icon[1] != null);
        assertEquals("#003087", icon[0]);
        byte[] png = Files.readAllBytes(Paths.get(icon[1]));
        // The downloaded file must start with the PNG signature bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void cacheOrderListFromBackendThenCache() throws Exception {
        signIn();
        // An ecpm of 0.2 gives 1000 coins, enough to withdraw the first commodity at 100 coins.
        award("VIDEO", "0.2");
        // Clearing items makes getBaseWithdrawItem load a fresh list; the wait below ends once a
        // first commodity exists.
        WithdrawModel.INSTANCE.items = null;
        WithdrawModel.INSTANCE.getBaseWithdrawItem(null, true, new OnWithdrawItemListener() {
            public void withdrawSuccess() {}

            public void withdrawFail() {}
        });
        waitFor(() -> WithdrawModel.INSTANCE.getFirstWithdrawCommodity() != null);
        call(l -> m.withdraw(null, WithdrawModel.INSTANCE.getFirstWithdrawCommodity(), l));
        AtomicReference<List<OrderBean>> fetched = new AtomicReference<>(), cached = new AtomicReference<>();
        // Passing true asks the backend; its one order is the withdrawal just made, still pending
        // at 0.01.
        OrderManager.INSTANCE.getCacheOrderList(null, true, l -> { fetched.set(l); return null; });
        waitFor(() -> fetched.get() != null);
        assertEquals(1, fetched.get().size());
        assertEquals("pending", fetched.get().get(0).status);
        assertEquals(0.01, fetched.get().get(0).cash, 1e-9);
        OrderManager.INSTANCE.getCacheOrderList(null, false, l -> { cached.set(l); return null; });
        // With false the list comes from the cache and the callback runs before the call returns,
        // so no wait is needed and it must be the very same list object.
        assertSame(fetched.get(), cached.get());
    }
}
