package com.hjq.model;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.bean.Commoditys;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.ui.listener.OnDownListener;
import com.hjq.util.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/** Keeps the withdraw items of the backend and their channels' icons. */
public class WithdrawModel {
    public static final WithdrawModel INSTANCE = new WithdrawModel();
    public List<Commoditys> items;

    /** Fetches the items, or answers from the kept ones unless force. */
    public void getBaseWithdrawItem(LifecycleOwner owner, boolean force, OnWithdrawItemListener l) {
        if (items != null && !force) {
            l.withdrawSuccess();
            return;
        }
        MainFun.getInstance().getWithdrawItems(owner, new OnHttpListener<HttpData<List<Commoditys>>>() {
            @Override
            public void onSucceed(HttpData<List<Commoditys>> result) {
                items = result.getData();
                l.withdrawSuccess();
            }

            @Override
            public void onFail(Exception e) {
                l.withdrawFail();
            }
        });
    }

    public Commoditys getFirstWithdrawCommodity() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    Commoditys byChannel(String channel) {
        if (items != null) for (Commoditys c : items) if (c.channelName.equals(channel)) return c;
        return null;
    }

    /** The channel's colour as hex digits without '#', "" for an unknown channel. */
    public String getChannelColor(String channel) {
        Commoditys c = byChannel(channel);
        return c == null ? "" : c.color;
    }

    /** Downloads the channel's icon into the cache folder (once) and hands its colour and file path over. */
    public void downChannelIcon(String channel, OnDownListener l) {
        Commoditys c = byChannel(channel);
        if (c == null) return;
        File f = new File(MainFun.getInstance().app.getCacheDir(), "cash_icon_" + channel + ".png");
        ThreadPoolUtil.execute(() -> {
            boolean ok = f.length() > 0;
            if (!ok) {
                try (OutputStream out = new FileOutputStream(f)) {
                    out.write(MainFun.read(new URL(c.icon).openStream()));
                    ok = true;
                } catch (Exception e) {
                    f.delete();
                }
            }
            if (ok) ThreadPoolUtil.runOnUiThread(() -> l.complete("#" + c.color, f.getPath()));
        });
    }
}
