/*
 * Listens for connectivity broadcasts. When the network info carried in the intent reports a
 * connected, available network, it calls CoinRewardHelper.refreshIbuIfNeeded; any other state is
 * only logged.
 */
package com.ixdazo.app.coin.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.LogUtils;

public class NetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
       if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
           //获取代表联网状态的NetWorkInfo对象
           NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
           if (networkInfo != null) {
               // Both checks must pass, so a CONNECTED network that reports itself unavailable
               // takes the disconnect branch and triggers no refresh.
               if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                   LogUtils.d("TAG_demo", "onReceive: 网络连接");
                   CoinRewardHelper.refreshIbuIfNeeded();
               } else {
                   LogUtils.d("TAG_demo", "onReceive: 断开连接");
               }
           }
       }
    }
}
