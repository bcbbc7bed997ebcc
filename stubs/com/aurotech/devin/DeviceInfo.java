/* Stand-in for the DeviceInfo SDK (not served): plain, it records the token it was started with. */
package com.aurotech.devin;

import android.content.Context;

public class DeviceInfo {
    public static DeviceInfo instance;
    public final Context context;
    public final String token;
    public boolean initialized;

    public DeviceInfo(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    public static DeviceInfo getInstance(Context context, String token) {
        if (instance == null || !String.valueOf(token).equals(String.valueOf(instance.token))) {
            instance = new DeviceInfo(context, token);
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
