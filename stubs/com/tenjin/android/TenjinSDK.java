// Stands in for the Tenjin attribution SDK (not on Maven Central): records the key, store,
// opted-out params, connect and each event it is given.
package com.tenjin.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TenjinSDK {
    public enum AppStoreType { googleplay }

    /** The instance getInstance last handed out. */
    public static TenjinSDK instance;

    public final String apiKey;
    public AppStoreType appStore;
    public String[] optedOut;
    public boolean connected;
    public final List<String> events = new CopyOnWriteArrayList<>();

    TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) instance = new TenjinSDK(apiKey);
        return instance;
    }

    public void setAppStore(AppStoreType type) {
        appStore = type;
    }

    public void optOutParams(String[] params) {
        optedOut = params;
    }

    public void connect() {
        connected = true;
    }

    public void eventWithName(String name) {
        events.add(name);
    }
}
