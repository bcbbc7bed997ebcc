package com.hjq.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.bean.OrderBean;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Keeps the user's withdrawal orders. */
public class OrderManager {
    public static final OrderManager INSTANCE = new OrderManager();
    public List<OrderBean> orders;
    Activity tracked;

    /** Refreshes the kept orders whenever the given activity comes back to the front (their status may change). */
    public void initActivityLifecycle(Activity activity) {
        if (tracked == null) activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (a == tracked && orders != null) getCacheOrderList(null, true, l -> null);
            }

            public void onActivityCreated(Activity a, Bundle b) {}

            public void onActivityStarted(Activity a) {}

            public void onActivityPaused(Activity a) {}

            public void onActivityStopped(Activity a) {}

            public void onActivitySaveInstanceState(Activity a, Bundle b) {}

            public void onActivityDestroyed(Activity a) {}
        });
        tracked = activity;
    }

    /** Answers with the kept orders, or fetches them first when refresh or none are kept (on failure: what is kept). */
    public void getCacheOrderList(LifecycleOwner owner, boolean refresh, Function<List<OrderBean>, Void> callback) {
        if (orders != null && !refresh) {
            callback.apply(orders);
            return;
        }
        MainFun.getInstance().getOrders(owner, new OnHttpListener<HttpData<List<OrderBean>>>() {
            @Override
            public void onSucceed(HttpData<List<OrderBean>> result) {
                callback.apply(orders = result.getData());
            }

            @Override
            public void onFail(Exception e) {
                callback.apply(orders != null ? orders : new ArrayList<>());
            }
        });
    }
}
